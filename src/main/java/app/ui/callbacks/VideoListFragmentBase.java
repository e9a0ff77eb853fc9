/*
 * Wires dependency injection into a fragment whose concrete type is SearchImageFragment. On attach
 * it creates one component-backed ContextWrapper. The first time only, it passes this instance to
 * ArgumentInjector.inject on the component from generatedComponent(). getContext() and
 * onGetLayoutInflater() expose that wrapper, and getDefaultViewModelProviderFactory() wraps the
 * AndroidX default through DefaultViewModelFactories. The fields are set during attach and never
 * reset here, which ties an instance to one host activity.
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

public abstract class VideoListFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    public boolean useLegacyContext;
    /**
     * Read without the lock on every generatedComponent() call, which is why it is volatile.
     */
    public volatile FragmentComponentManager generatedComponent;

    public final Object componentLock = new Object();
    public boolean injected = false;

    public VideoListFragmentBase() {
        // Uses Fragment(int) with a fixed resource id, which AndroidX's default onCreateView
        // inflates.
        super(2131558517);
    }

    @Override
    public final Object generatedComponent() {
        // At most one FragmentComponentManager exists per fragment, even when first calls run concurrently.
        if (generatedComponent == null) {
            synchronized (componentLock) {
                if (generatedComponent == null) {
                    generatedComponent = new FragmentComponentManager(this);
                }
            }
        }
        // The cast in onAttach relies on this returned component implementing ArgumentInjector.
        return generatedComponent.generatedComponent();
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !useLegacyContext) {
            return null;
        }
        initComponentContext();
        // Returns the stored wrapper, building it here first if onAttach has not yet done so.
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initComponentContext() {
        if (componentContext == null) {
            // Built from super.getContext() because this class's getContext() would call back into
            // this method.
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
        // Fails with this message when the activity differs from the one found through
        // componentContext.
        Preconditions.checkState(contextMatches, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        if (!injected) {
            // Set before the injector call, so the Activity and Context overloads together inject
            // only once.
            injected = true;
            ((ArgumentInjector) generatedComponent()).inject((SearchImageFragment) VideoListFragmentBase.this);
        }
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        if (!injected) {
            injected = true;
            ((ArgumentInjector) generatedComponent()).inject((SearchImageFragment) VideoListFragmentBase.this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
