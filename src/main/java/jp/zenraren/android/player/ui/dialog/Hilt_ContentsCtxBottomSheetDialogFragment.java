/*
 * Hooks Hilt into ContentsCtxBottomSheetBase. The first attach builds a component-aware wrapper
 * around the host context, then injects the concrete ContentsCtxBottomSheetDialogFragment through
 * the component supplied by a lazily created FragmentComponentManager. The wrapper then serves
 * getContext and inflated views, Hilt's factory serves default ViewModels, and an injected flag
 * prevents a second injection.
 */
package jp.zenraren.android.player.ui.dialog;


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
import androidx.lifecycle.ViewModelProvider;


public abstract class Hilt_ContentsCtxBottomSheetDialogFragment extends ContentsCtxBottomSheetBase implements GeneratedComponentManager<Object> {
    /**
     * Built lazily by ensureContextWrapper and kept for the instance's lifetime.
     */
    public ContextWrapper componentContext;

    public volatile FragmentComponentManager componentManager;

    /**
     * Stays false until the wrapper exists; decides whether getContext may return the wrapper
     * without a host context.
     */
    public boolean contextFallbackEnabled;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The volatile field plus the locked re-check create exactly one FragmentComponentManager when
        // threads race.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // Only the first call creates the manager; each later call reuses it.
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Example: after detach the host context is null; the result is null unless the fallback
        // flag was set true.
        if (super.getContext() == null && !contextFallbackEnabled) {
            return null;
        }
        ensureContextWrapper();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // ViewModels for this fragment go through Hilt's factory, built on the framework default.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContextWrapper() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFallbackEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        // The framework attach must come first so the wrapper can be built from
        // super.getContext().
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            // The flag goes up before inject, so a second onAttach overload in the same attach
            // does not inject again.
            injected = true;
            ((ContentsCtxBottomSheetDialogFragment_GeneratedInjector) generatedComponent()).inject((ContentsCtxBottomSheetDialogFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this fragment receive the component-aware context.
        return baseLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
    }

    @CallSuper
    @MainThread
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // With a wrapper already tied to activity A, an attach to activity B fails here.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((ContentsCtxBottomSheetDialogFragment_GeneratedInjector) generatedComponent()).inject((ContentsCtxBottomSheetDialogFragment) this);
        }
    }
}
