/*
 * Gives SearchFragment its dependency-injection setup. On attach it creates one component-backed
 * ContextWrapper. The first time only, it passes this fragment to SearchFragmentInjector.inject on
 * the component that generatedComponent() creates lazily. getContext(), onGetLayoutInflater() and
 * getDefaultViewModelProviderFactory() expose that wrapper or component instead of the raw host.
 * Unlike the other overridden methods, onAttach(Context) is not final, so a subclass may override
 * it but must call super.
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

import jp.zenraren.android.player.ui.fragment.SearchFragment;

public abstract class SearchFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    public boolean useLegacyContext;
    /**
     * Volatile because generatedComponent() reads it outside componentLock, while writes happen
     * only inside the lock.
     */
    public volatile FragmentComponentManager generatedComponent;
    public final Object componentLock = new Object();
    /**
     * Raised before the inject call in either overload, so a later attach never injects a second
     * time.
     */
    public boolean injected = false;

    public SearchFragmentBase() {
        super();
    }

    public SearchFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {
        if (generatedComponent == null) {
            // The lock is entered only while the field is null, and once created, the same FragmentComponentManager
            // serves every call.
            synchronized (componentLock) {
                if (generatedComponent == null) {
                    generatedComponent = new FragmentComponentManager(this);
                }
            }
        }
        return generatedComponent.generatedComponent();
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !useLegacyContext) {
            // Before the first attach, useLegacyContext is still false, so an unattached fragment
            // yields null rather than a wrapper built from no context.
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The AndroidX default factory is passed in as the base, which DefaultViewModelFactories
        // wraps for this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            useLegacyContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @CallSuper
    @MainThread
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean contextMatches = true;
        // A repeat attach to an activity other than FragmentComponentManager.findActivity of componentContext sets this false.
        if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
            contextMatches = false;
        }
        Preconditions.checkState(contextMatches, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Built after the check, so the stored wrapper belongs to the activity that passed it.
        initComponentContext();
        if (!injected) {
            injected = true;
            ((SearchFragmentInjector) generatedComponent()).inject((SearchFragment) SearchFragmentBase.this);
        }
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        if (!injected) {
            injected = true;
            ((SearchFragmentInjector) generatedComponent()).inject((SearchFragment) SearchFragmentBase.this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
