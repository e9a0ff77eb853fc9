/*
 * Gives an AlbumListFragment subclass its dependencies when it attaches, through the component
 * returned by generatedComponent. The calls share state: the lazily built component manager and
 * the one context wrapper made on first attach. They also share two flags: injected decides
 * whether injection runs, and contextReady decides whether getContext may return a wrapper with no
 * base context.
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

import jp.zenraren.android.player.ui.fragment.AlbumListFragment;

/**
 * Subclasses must be AlbumListFragment, and generatedComponent() must yield an AlbumListFragmentInjector, or onAttach
 * throws.
 */
public abstract class AlbumListHiltBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Double-checked locking: it is read once without the lock, then again under componentLock, so
     * only one manager is created per fragment.
     */
    public volatile FragmentComponentManager component;
    public final Object componentLock = new Object();
    public ContextWrapper contextWrapper;
    /**
     * Never reset, so a later attach never injects again.
     */
    public boolean injected = false;
    public boolean contextReady;

    public AlbumListHiltBase() {}

    @Override
    public final Object generatedComponent() {
        if (this.component == null) {
            synchronized (this.componentLock) {
                if (this.component == null) {
                    this.component = new FragmentComponentManager(this);
                }
            }
        }
        return this.component.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Example: after detach super.getContext() is null; with contextReady false this returns
        // null, and with it true the stored wrapper is returned.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the Fragment's own default factory to DefaultViewModelFactories, whose result
        // becomes the factory for this fragment's view models.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            // Reads super.getContext(), not this class's getContext(), which would call back into
            // initContextWrapper and recurse.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Evaluated once, together with the wrapper, so contextReady never changes afterwards.
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((AlbumListFragmentInjector) generatedComponent()).injectAlbumListFragment((AlbumListFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated through the clone get a context wrapped around this fragment.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public AlbumListHiltBase(int i) {
        super(i);
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.contextWrapper;
        // If a wrapper exists from an earlier attach, its activity must be the one passed in, or
        // checkState throws with the given message.
        Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((AlbumListFragmentInjector) generatedComponent()).injectAlbumListFragment((AlbumListFragment) this);
        }
    }
}
