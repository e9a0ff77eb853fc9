/*
 * Injects a SplashFragment subclass once, on its first attach, by calling inject on the component
 * cast to SplashInjector. The component manager is made lazily under componentLock and then
 * reused. getContext returns the single context wrapper made by initContextWrapper.
 * onGetLayoutInflater wraps each inflater separately, and DefaultViewModelFactories supplies the
 * view-model factory.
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

import jp.zenraren.android.player.ui.fragment.SplashFragment;

public abstract class SplashHiltBase extends Fragment implements GeneratedComponentManager<Object> {
    public volatile FragmentComponentManager component;
    /**
     * Per-instance lock, used only by generatedComponent.
     */
    public final Object componentLock = new Object();
    /**
     * Built once from the base context and kept; this class never clears it.
     */
    public ContextWrapper contextWrapper;
    public boolean injected = false;
    public boolean contextReady;

    public SplashHiltBase() {}

    @Override
    public final Object generatedComponent() {
        if (this.component == null) {
            synchronized (this.componentLock) {
                if (this.component == null) {
                    this.component = new FragmentComponentManager(this);
                }
            }
        }
        // Example: two threads calling at once both see null, but only the one that takes the lock
        // first creates the manager; the other finds it already set.
        return this.component.generatedComponent();
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        // Creates the wrapper on demand if a base context exists but none has been built yet.
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        // Dispatches to onAttach(Activity) when hosted by an activity, so the checks and injection
        // there usually run before the lines below.
        super.onAttach(context);
        initContextWrapper();
        if (!this.injected) {
            // The flag flips before inject, so an exception from inject still leaves the fragment
            // marked as injected.
            this.injected = true;
            ((SplashInjector) generatedComponent()).inject((SplashFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // cloneInContext leaves the inflater from super untouched; only the clone carries the
        // wrapper.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public SplashHiltBase(int i) {
        super(i);
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.contextWrapper;
        // Detects reuse across activities: a stored wrapper that resolves to another activity
        // makes checkState throw.
        Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((SplashInjector) generatedComponent()).inject((SplashFragment) this);
        }
    }
}
