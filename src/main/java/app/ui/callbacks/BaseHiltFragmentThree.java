/*
 * Supplies dependencies to its subclass on first attach, by casting the lazily built component to
 * ComponentEntryPoint and calling inject. It keeps one context wrapper built from the base context
 * and returns it from getContext. It also wraps each layout inflater and routes view-model
 * creation through DefaultViewModelFactories. The injected flag keeps the two onAttach overloads
 * from injecting twice.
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

/**
 * Subclasses must be SearchVideoFragment, or the cast in onAttach throws ClassCastException.
 */
public abstract class BaseHiltFragmentThree extends Fragment implements GeneratedComponentManager<Object> {
    public volatile FragmentComponentManager component;
    public final Object componentLock = new Object();
    public ContextWrapper contextWrapper;
    /**
     * Never cleared, so injection happens once per instance, even across reattaching.
     */
    public boolean injected = false;
    /**
     * Set together with contextWrapper and never reset.
     */
    public boolean contextReady;

    public BaseHiltFragmentThree() {
        // Passes a fixed layout resource id to Fragment(int); there is no other constructor, so
        // every subclass uses that layout.
        super(2131558520);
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
        // The manager is created once, but each call still asks it for the component.
        return this.component.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null only when there is no base context and contextReady is false: before
        // attach, or after detach when the fix flag is not disabled.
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
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        // Calls through to onAttach(Activity) when hosted by an activity; that overload then
        // builds the wrapper and injects first.
        super.onAttach(context);
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((ComponentEntryPoint) generatedComponent()).inject((SearchVideoFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones rather than modifies the inflater, so the one from super is left as it was.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.contextWrapper;
        // Compares the activity behind the first attach's wrapper with this one; a mismatch throws
        // with the message shown.
        Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((ComponentEntryPoint) generatedComponent()).inject((SearchVideoFragment) this);
        }
    }
}
