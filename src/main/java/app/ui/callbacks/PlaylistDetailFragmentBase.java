/*
 * Wires dependency injection into a fragment whose concrete type is SearchArtistFragment.
 * Attaching builds a component-aware ContextWrapper once, then fetches the lazily created
 * component and, the first time only, calls PlaylistDetailInjector.inject on this instance.
 * getContext(), onGetLayoutInflater() and getDefaultViewModelProviderFactory() all route through
 * the component, so lookups made via the fragment see the wrapped context. Fields are filled
 * during onAttach and never cleared here, which ties one instance to one host activity.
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

public abstract class PlaylistDetailFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    public boolean useLegacyContext;
    /**
     * volatile is required for the double-checked creation in generatedComponent().
     */
    public volatile FragmentComponentManager generatedComponent;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public PlaylistDetailFragmentBase() {
        // Hands a fixed resource id to Fragment(int); AndroidX then inflates it as the fragment's
        // view in the default onCreateView.
        super(2131558516);
    }

    @Override
    public final Object generatedComponent() {
        // Fast path: once the field is set, this unlocked read alone decides, and componentLock is
        // not taken again.
        if (generatedComponent == null) {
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
            // useLegacyContext stays false until initComponentContext() first runs, so an
            // unattached fragment answers null here, like a plain Fragment.
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Keeps the AndroidX default factory as the base and lets DefaultViewModelFactories wrap
        // it for this fragment.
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
        if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
            contextMatches = false;
        }
        Preconditions.checkState(contextMatches, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        if (!injected) {
            // The flag is raised before injecting, so the Activity overload and the Context
            // overload together inject only once per instance.
            injected = true;
            ((PlaylistDetailInjector) generatedComponent()).inject((SearchArtistFragment) PlaylistDetailFragmentBase.this);
        }
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        if (!injected) {
            injected = true;
            ((PlaylistDetailInjector) generatedComponent()).inject((SearchArtistFragment) PlaylistDetailFragmentBase.this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call builds a new ContextWrapper around this inflater.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
