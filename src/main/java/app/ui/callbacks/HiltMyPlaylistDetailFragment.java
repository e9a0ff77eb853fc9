/*
 * Base Fragment that gives a MyPlaylistDetailFragment Hilt injection. On the first attach it
 * builds one context wrapper and calls MyPlaylistDetailInjector.inject on a component from a
 * lazily created FragmentComponentManager. Both onAttach overloads share the injected flag, so the
 * fragment is injected only once. getContext, the layout inflater and the default ViewModel
 * factory are all routed through Hilt wrappers. Reattaching to a different activity fails a
 * precondition, because the wrapper is never rebuilt.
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

import jp.zenraren.android.player.ui.fragment.MyPlaylistDetailFragment;

public abstract class HiltMyPlaylistDetailFragment extends Fragment implements GeneratedComponentManager<Object> {
    public final Object componentLock;
    /**
     * Created once in initContext and returned by getContext from then on, even across later
     * attaches.
     */
    public ContextWrapper componentContext;
    /**
     * When set, getContext skips its null return after the host context is gone and hands back the
     * stored wrapper.
     */
    public boolean contextReady;
    public volatile FragmentComponentManager componentManager;
    /**
     * Once true, neither onAttach overload injects again.
     */
    public boolean injected;

    public HiltMyPlaylistDetailFragment() {
        this.componentLock = new Object();
        this.injected = false;
    }

    /**
     * i goes to Fragment's layout-resource constructor; setup otherwise matches the default
     * constructor.
     */
    public HiltMyPlaylistDetailFragment(int i) {
        super(i);
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field; only one FragmentComponentManager is ever created for this
        // fragment.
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
        // Returns null only when both hold: there is no host context and contextReady is false.
        // Otherwise it ensures the wrapper exists and returns it.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        initContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // ViewModels taken from the default factory are resolved through Hilt's fragment factory
        // before the framework one.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Evaluated once, together with building the wrapper, since both sit behind the null
            // check.
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        // Set before injecting so the second onAttach overload skips it; the casts require generatedComponent() to
        // return a MyPlaylistDetailInjector and this to be a MyPlaylistDetailFragment.
        if (!this.injected) {
            this.injected = true;
            ((MyPlaylistDetailInjector) generatedComponent()).inject((MyPlaylistDetailFragment) this);
        }
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean z = true;
        // A null componentContext means nothing has been built yet, so any activity passes;
        // otherwise the wrapper's activity must be the same object.
        if (!(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity)) {
            z = false;
        }
        // Fails with IllegalStateException and stops the attach before initContext or injection.
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        if (!this.injected) {
            this.injected = true;
            ((MyPlaylistDetailInjector) generatedComponent()).inject((MyPlaylistDetailFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater around a Hilt wrapper of itself, so inflated views see the
        // fragment's component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
