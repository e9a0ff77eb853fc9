/*
 * Provides the injection scaffolding under RecochokuFragment. On attach it creates one
 * component-aware ContextWrapper. The first time only, it passes this fragment to
 * RecochokuFragmentInjector.injectRecochokuFragment on the component that generatedComponent()
 * lazily builds. getContext(), onGetLayoutInflater() and the default ViewModel factory all go
 * through that wrapper or component. Because componentContext and injected are set once and not
 * reset, an instance serves a single host activity.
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

import jp.zenraren.android.player.ui.fragment.RecochokuFragment;

public abstract class RecochokuFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    public boolean useLegacyContext;
    /**
     * volatile pairs with the unlocked null check in generatedComponent().
     */
    public volatile FragmentComponentManager generatedComponent;

    public final Object componentLock = new Object();
    public boolean injected = false;

    public RecochokuFragmentBase() {
        super();
    }

    public RecochokuFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {
        // The second check inside componentLock stops two threads that both saw null from each
        // creating a manager.
        if (generatedComponent == null) {
            synchronized (componentLock) {
                if (generatedComponent == null) {
                    generatedComponent = new FragmentComponentManager(this);
                }
            }
        }
        // Delegates to the manager's own generatedComponent(), whose result the onAttach overloads
        // cast to RecochokuFragmentInjector.
        return generatedComponent.generatedComponent();
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !useLegacyContext) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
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
        // A first attach has no componentContext yet and passes; later attaches must resolve to
        // the same activity.
        if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
            contextMatches = false;
        }
        Preconditions.checkState(contextMatches, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        if (!injected) {
            injected = true;
            ((RecochokuFragmentInjector) generatedComponent()).injectRecochokuFragment((RecochokuFragment) RecochokuFragmentBase.this);
        }
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A no-op when onAttach(Activity) already ran inside super.onAttach(context); otherwise
        // this builds the wrapper.
        initComponentContext();
        if (!injected) {
            injected = true;
            ((RecochokuFragmentInjector) generatedComponent()).injectRecochokuFragment((RecochokuFragment) RecochokuFragmentBase.this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Each inflater request gets a clone bound to a new wrapper, so views inflated through it
        // get that wrapper as their context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
