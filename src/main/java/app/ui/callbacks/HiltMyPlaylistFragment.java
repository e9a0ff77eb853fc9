/*
 * Base Fragment that gives a MyPlaylistFragment Hilt injection. Attaching wraps the host context
 * once, then injects the fragment through a MyPlaylistFragmentInjector obtained from a lazily
 * built FragmentComponentManager. Both onAttach overloads check one injected flag. The activity
 * overload also asserts that the fragment is not being reattached to another activity. getContext,
 * onGetLayoutInflater and the default ViewModel factory all expose Hilt-aware objects.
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

import jp.zenraren.android.player.ui.fragment.MyPlaylistFragment;

public abstract class HiltMyPlaylistFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Guards creation of componentManager in generatedComponent and has no other use.
     */
    public final Object componentLock;
    /**
     * Filled once by initContext; the activity check in onAttach compares against it.
     */
    public ContextWrapper componentContext;
    /**
     * Makes getContext return the kept wrapper instead of null once the fragment has lost its host
     * context.
     */
    public boolean contextReady;
    public volatile FragmentComponentManager componentManager;
    /**
     * Set before injecting and never cleared, so a fragment attached twice is injected only on the
     * first attach.
     */
    public boolean injected;

    public HiltMyPlaylistFragment() {
        this.componentLock = new Object();
        this.injected = false;
    }

    public HiltMyPlaylistFragment(int i) {
        super(i);
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking; the volatile field keeps the unlocked read from seeing a partly
        // built FragmentComponentManager.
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
        // Example: after detaching with contextReady false this gives null; with contextReady true
        // the old wrapper is returned unchanged.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        initContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Lets Hilt supply ViewModels that are requested through the default factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContext() {
        // Guard keeps the wrapper and contextReady from being replaced on later attaches.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        // The base class can call onAttach(Activity) from here, so injection may already have run
        // by the time the check below is reached.
        super.onAttach(context);
        initContext();
        if (!this.injected) {
            this.injected = true;
            ((MyPlaylistFragmentInjector) generatedComponent()).inject((MyPlaylistFragment) this);
        }
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean z = true;
        // The wrapper is built once, so a later attach must pass the activity matching FragmentComponentManager.findActivity of
        // that wrapper.
        if (!(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity)) {
            z = false;
        }
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        if (!this.injected) {
            this.injected = true;
            ((MyPlaylistFragmentInjector) generatedComponent()).inject((MyPlaylistFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views get a context wrapping this inflater's context, giving them access to the
        // fragment's component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
