/*
 * Base for a SearchMyPlaylistFragment that sets its layout through the constructor and injects
 * itself on first attach. Injection goes through injectManagedFragment on the component cast to
 * ManagedFragmentInjector. The component manager is created lazily under a lock, and one context
 * wrapper is kept for the fragment's life. getContext, onGetLayoutInflater and the view-model
 * factory all hand out versions tied to this fragment.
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

import jp.zenraren.android.player.ui.fragment.SearchMyPlaylistFragment;

public abstract class BaseHiltFragmentOne extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Written once under componentLock; volatile publishes it to threads that skip the lock.
     */
    public volatile FragmentComponentManager component;
    public final Object componentLock = new Object();
    public ContextWrapper contextWrapper;
    public boolean injected = false;
    /**
     * False unless FragmentGetContextFix reports the fix disabled for the first base context.
     */
    public boolean contextReady;

    public BaseHiltFragmentOne() {
        // Passes a fixed layout resource id to Fragment(int), so the default onCreateView inflates
        // that layout; this class has no other constructor.
        super(2131558519);
    }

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
        // Returning null keeps callers from getting a wrapper before attach; when contextReady is
        // true, a wrapper outlives detach.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            // Must use super.getContext(), because calling getContext() here would loop back into
            // initContextWrapper.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        // When the host is an activity, this super call runs onAttach(Activity), which does the
        // injecting; the flag makes this branch skip.
        super.onAttach(context);
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((ManagedFragmentInjector) generatedComponent()).injectManagedFragment((SearchMyPlaylistFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.contextWrapper;
        // A fragment re-attached to a new activity fails here, since the stored wrapper still
        // points at the old one.
        Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((ManagedFragmentInjector) generatedComponent()).injectManagedFragment((SearchMyPlaylistFragment) this);
        }
    }
}
