/*
 * Base Fragment that connects a MusicStoreFragment to Hilt. Its concrete class must be
 * MusicStoreFragment, because onAttach casts this to it. On attach it wraps the host context once
 * and lazily builds a FragmentComponentManager, which must implement MusicStoreFragmentInjector.
 * It then injects the fragment at most once. getContext, onGetLayoutInflater and
 * getDefaultViewModelProviderFactory all return Hilt-aware values built on the fields below. The
 * stored context, the contextReady flag, the manager and the injected flag are shared by every
 * method and kept across attaches.
 */
package app.ui.callbacks;


import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import jp.zenraren.android.player.ui.fragment.MusicStoreFragment;

public abstract class HiltMusicStoreFragment extends Fragment implements GeneratedComponentManager<Object> {
    public final Object componentLock;
    /**
     * Built by initContext from the host context and never cleared, so every later getContext
     * returns this same wrapper.
     */
    public ContextWrapper componentContext;
    /**
     * Copied from FragmentGetContextFix; when true, getContext still returns the stored wrapper
     * after the host context becomes null.
     */
    public boolean contextReady;
    public volatile FragmentComponentManager componentManager;
    /**
     * Never reset, so injection happens at most once in the fragment's lifetime, whichever
     * onAttach overload runs first.
     */
    public boolean injected;

    public HiltMusicStoreFragment() {
        this.componentLock = new Object();
        this.injected = false;
    }

    /**
     * Passes i to Fragment's layout-resource constructor; the Hilt fields start out as in the
     * no-argument constructor.
     */
    public HiltMusicStoreFragment(int i) {
        super(i);
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on a volatile field: at most one FragmentComponentManager is created per fragment,
        // even under concurrent calls.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Example: with no host context and contextReady false this returns null; with
        // contextReady true it falls through and returns the wrapper kept from an earlier attach.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        initContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the framework default factory, so ViewModels created
        // through the default factory can be supplied by Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        // super.onAttach(context) can call onAttach(Activity) in turn, which may inject first; the
        // injected check below then skips a second injection.
        super.onAttach(context);
        initContext();
        if (!this.injected) {
            this.injected = true;
            ((MusicStoreFragmentInjector) generatedComponent()).injectMusicStoreFragment((MusicStoreFragment) this);
        }
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean z = true;
        // Null componentContext means first attach; later, FragmentComponentManager.findActivity of the kept wrapper must equal
        // this activity, since it is never rebuilt.
        if (!(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity)) {
            z = false;
        }
        // Throws IllegalStateException before any injection when the kept wrapper belongs to
        // another activity.
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        if (!this.injected) {
            this.injected = true;
            ((MusicStoreFragmentInjector) generatedComponent()).injectMusicStoreFragment((MusicStoreFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated by this fragment get a context that wraps the inflater's own, so they can
        // reach the fragment's component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
