/*
 * Uses Hilt's component manager classes to set up the ringtone search fragment: it builds one
 * component manager per fragment on first use, wraps the fragment's context and layout inflater
 * with it, and supplies the view model factory. Injection runs once, from whichever onAttach
 * overload comes first. Both overloads build the context wrapper right after super.onAttach and
 * before injecting. The injected flag and contextWrapper are shared by both overloads, so a second
 * attach reuses the wrapper built on the first.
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
 * Subclasses must be SearchRingtoneFragment, or the casts in onAttach fail.
 */
public abstract class SearchRingtoneFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Volatile so other threads see the component only once fully built.
     */
    public volatile FragmentComponentManager component;
    /**
     * Lock for creating component once in generatedComponent; final, so every thread locks the
     * same object.
     */
    public final Object componentLock = new Object();
    /**
     * Built once by initContextWrapper; getContext returns it in place of the base context.
     */
    public ContextWrapper contextWrapper;
    public boolean injected = false;
    /**
     * Set from FragmentGetContextFix when the wrapper is built; when true, getContext still
     * returns the wrapper after super.getContext() becomes null.
     */
    public boolean contextReady;

    public SearchRingtoneFragmentBase() {
        // Passes a layout resource id to Fragment, whose default onCreateView inflates that
        // layout.
        super(2131558518);
    }

    @Override
    public final Object generatedComponent() {
        if (this.component == null) {
            synchronized (this.componentLock) {
                // Second check under the lock stops two threads each building a component.
                if (this.component == null) {
                    this.component = new FragmentComponentManager(this);
                }
            }
        }
        // Both paths end here, so every call asks the same manager for its component.
        return this.component.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Null before the first attach unless contextReady was already set by initContextWrapper.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        // Builds the wrapper on the first call after attach; later calls return the same wrapper.
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory with Hilt's fragment factory, so viewModels() calls in the
        // subclass go through it.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            // Reads super.getContext() rather than this.getContext(), since the override calls
            // back into this method.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        // Guards both onAttach overloads; set first, so a throwing injection is never retried.
        if (!this.injected) {
            this.injected = true;
            ((SearchRingtoneFragmentInjector) generatedComponent()).injectTarget((SearchRingtoneFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The clone inflates views with a component-backed wrapper around the original inflater's
        // context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.contextWrapper;
        // Checked before initContextWrapper, since that method keeps an existing wrapper rather
        // than rebuilding it.
        Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Runs after the check, so when the activity matches, the wrapper already built is kept.
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((SearchRingtoneFragmentInjector) generatedComponent()).injectTarget((SearchRingtoneFragment) this);
        }
    }
}
