/*
 * Provides injection wiring for a fragment whose concrete type is SearchResultFragment. Attaching
 * builds a component-backed ContextWrapper once. On the first attach only, it calls
 * PlaylistFragmentInjector.inject with this instance on the lazily created component. The wrapper
 * is returned by getContext() and rebinds the layout inflater, and the ViewModel factory is
 * wrapped through DefaultViewModelFactories. State set on attach is not cleared here, so
 * re-attaching to another activity fails the precondition in onAttach(Activity).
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

public abstract class SettingsFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    public boolean useLegacyContext;
    /**
     * volatile so that the unlocked read in generatedComponent() never sees a half-built instance.
     */
    public volatile FragmentComponentManager generatedComponent;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public SettingsFragmentBase() {
        // Passes a fixed resource id to Fragment(int), which AndroidX's default onCreateView
        // inflates.
        super(2131558515);
    }

    @Override
    public final Object generatedComponent() {
        // Creates the FragmentComponentManager lazily, at most once, on the first generatedComponent() call.
        if (generatedComponent == null) {
            synchronized (componentLock) {
                if (generatedComponent == null) {
                    generatedComponent = new FragmentComponentManager(this);
                }
            }
        }
        // Returns the manager's component, which onAttach casts to PlaylistFragmentInjector.
        return generatedComponent.generatedComponent();
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !useLegacyContext) {
            // No host context and no legacy flag means null, matching a detached plain Fragment.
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
            // Evaluated once, together with the wrapper; later initComponentContext() calls hit
            // the null check and change nothing.
            useLegacyContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @CallSuper
    @MainThread
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean contextMatches = true;
        // Passes on a first attach, since componentContext is still null, and on repeat attaches
        // to the same activity.
        if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
            contextMatches = false;
        }
        Preconditions.checkState(contextMatches, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        if (!injected) {
            injected = true;
            ((PlaylistFragmentInjector) generatedComponent()).inject((SearchResultFragment) SettingsFragmentBase.this);
        }
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Usually a no-op: super.onAttach(context) has already run onAttach(Activity), which built
        // the wrapper.
        initComponentContext();
        if (!injected) {
            injected = true;
            ((PlaylistFragmentInjector) generatedComponent()).inject((SearchResultFragment) SettingsFragmentBase.this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The new wrapper is built around the inflater from super, which is left unchanged.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
