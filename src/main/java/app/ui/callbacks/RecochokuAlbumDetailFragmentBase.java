/*
 * Adds dependency-injection support beneath RecochokuAlbumDetailFragment. Each onAttach overload
 * first makes sure a component-backed ContextWrapper exists. Then, if this instance has not been
 * injected yet, it asks generatedComponent() for the lazily built component and calls
 * injectRecochokuAlbumDetail with this fragment. The same wrapper is returned from getContext()
 * and rebinds the layout inflater, and ViewModel creation goes through a factory wrapped by
 * DefaultViewModelFactories. Nothing here clears componentContext or injected, so the precondition
 * in onAttach(Activity) rejects re-attachment to a different activity.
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

import jp.zenraren.android.player.ui.fragment.RecochokuAlbumDetailFragment;

public abstract class RecochokuAlbumDetailFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Null until the first initComponentContext() call, then fixed for the instance's lifetime.
     */
    public ContextWrapper componentContext;
    public boolean useLegacyContext;
    /**
     * Read outside the lock in generatedComponent(), so it is volatile to make a published instance fully visible.
     */
    public volatile FragmentComponentManager generatedComponent;

    public final Object componentLock = new Object();
    public boolean injected = false;

    public RecochokuAlbumDetailFragmentBase() {
        super();
    }

    public RecochokuAlbumDetailFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {
        // Checked twice around componentLock, so there is at most one FragmentComponentManager per fragment.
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
            // With no host context and useLegacyContext false, because no init has run yet or the
            // fix was not reported disabled, null is returned, as a plain detached Fragment would
            // return.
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
            // Uses super.getContext() rather than this class's getContext(), because that override
            // would call back into this method.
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
        // False only on a repeat attach whose activity differs from FragmentComponentManager.findActivity of the existing
        // componentContext.
        if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
            contextMatches = false;
        }
        Preconditions.checkState(contextMatches, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Runs after the check, so a first attach stores the wrapper for this activity, and later
        // attaches are compared against it.
        initComponentContext();
        if (!injected) {
            // Set before calling the injector, so the onAttach(Context) that follows the Activity
            // overload skips a second injection.
            injected = true;
            ((RecochokuAlbumDetailFragmentInjector) generatedComponent()).injectRecochokuAlbumDetail((RecochokuAlbumDetailFragment) RecochokuAlbumDetailFragmentBase.this);
        }
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        if (!injected) {
            injected = true;
            ((RecochokuAlbumDetailFragmentInjector) generatedComponent()).injectRecochokuAlbumDetail((RecochokuAlbumDetailFragment) RecochokuAlbumDetailFragmentBase.this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // A fresh ContextWrapper is built per call, and cloneInContext leaves the original inflater
        // unchanged.
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
