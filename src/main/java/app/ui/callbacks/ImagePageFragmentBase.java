/*
 * Connects a fragment to a Hilt fragment component in the same way as the injecting bases: a
 * lazily built component manager and a reused context wrapper back getContext, the layout inflater
 * and the ViewModel factory. On first attach it only casts the component to InjectorMarker and
 * touches it, so the attach fails if the component has the wrong type or is null. Every instance
 * is created with one fixed content layout id.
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

import jp.zenraren.android.player.ui.fragment.ImagePageFragment;

public abstract class ImagePageFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Null until initHiltContext runs during attach; then reused by every getContext call.
     */
    public ContextWrapper hiltContext;
    /**
     * True only after initHiltContext has run with the Hilt flag set; it then lets getContext
     * return the wrapper without a base context.
     */
    public boolean contextReady;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public ImagePageFragmentBase() {
        // The only constructor, so every instance passes this fixed id to Fragment's
        // content-layout constructor.
        super(2131558495);
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field and the re-check under componentLock ensure a
        // single manager even with concurrent callers.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // No base context and contextReady false, as before the first attach, gives null instead
        // of a wrapper.
        if (super.getContext() == null && !contextReady) {
            return null;
        }

        initHiltContext();
        return hiltContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory stays as the fallback for ViewModels not created through Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initHiltContext() {
        if (this.hiltContext == null) {
            this.hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @CallSuper
    @MainThread
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper hiltContext = this.hiltContext;
        // Fails when the stored wrapper's activity differs from the one attaching now, so the
        // instance cannot be reused under another activity.
        Preconditions.checkState(
                hiltContext == null || FragmentComponentManager.findActivity(hiltContext) == activity,
                "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained."
        );
        initHiltContext();
        if (!injected) {
            // Set first, so the type and null checks below run at most once per instance.
            injected = true;
            // Throws ClassCastException if generatedComponent() returns anything but a InjectorMarker.
            InjectorMarker component = (InjectorMarker) generatedComponent();
            ImagePageFragment fragment = (ImagePageFragment) this;
            // nothing to inject; only the component is null-checked
            component.getClass();
        }
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initHiltContext();
        // Usually already true, because super.onAttach(context) runs onAttach(Activity) first when
        // an activity hosts the fragment.
        if (!injected) {
            injected = true;
            InjectorMarker component = (InjectorMarker) generatedComponent();
            ImagePageFragment fragment = (ImagePageFragment) this;
            // nothing to inject; only the component is null-checked
            component.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call clones the inflater with a new wrapper so inflated views resolve through this
        // fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
