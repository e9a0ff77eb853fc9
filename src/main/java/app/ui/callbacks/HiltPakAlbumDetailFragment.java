/*
 * Base class for PakAlbumDetailFragment that gives it a dependency-injection component, a context
 * wrapper and a layout inflater tied to that component. The component manager is created lazily on
 * first request. The context wrapper is built once, on the first attach or the first getContext
 * call. Members are injected on the first attach through PakAlbumDetailInjector. Both onAttach
 * overloads share the injected flag and the wrapper. The Activity overload also rejects a
 * re-attach to a different activity.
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

import jp.zenraren.android.player.ui.fragment.PakAlbumDetailFragment;

public abstract class HiltPakAlbumDetailFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Guards only the creation of componentManager; reads after creation go through the volatile
     * field without locking.
     */
    public final Object componentLock;
    public ContextWrapper componentContext;
    /**
     * Once set true, getContext keeps returning the wrapper even when super.getContext() is null,
     * such as after detach.
     */
    public boolean contextReady;
    public volatile FragmentComponentManager componentManager;
    /**
     * Shared by both onAttach overloads, so inject runs at most once per instance.
     */
    public boolean injected;

    public HiltPakAlbumDetailFragment() {
        this.componentLock = new Object();
        this.injected = false;
    }

    public HiltPakAlbumDetailFragment(int i) {
        // The layout id goes to Fragment, whose default view creation inflates it.
        super(i);
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking with a volatile field, so only one FragmentComponentManager is ever created here.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Null before attach and after detach, unless contextReady was set by initContext.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        initContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory is passed in as the fallback for view models the component does not
        // provide.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContext() {
        if (this.componentContext == null) {
            // Must read super.getContext(); this class's getContext() would call initContext again
            // with componentContext still null.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The flag is read from the same base context the wrapper was built on.
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        if (!this.injected) {
            // Marked before injecting so the other onAttach overload does not inject twice; generatedComponent()
            // must return a PakAlbumDetailInjector.
            this.injected = true;
            ((PakAlbumDetailInjector) generatedComponent()).inject((PakAlbumDetailFragment) this);
        }
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stays true on a first attach or a re-attach to the same activity; becomes false only
        // otherwise.
        boolean z = true;
        // The wrapper is created once and kept, so any re-attach must pass the activity FragmentComponentManager.findActivity
        // returns for it.
        if (!(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity)) {
            z = false;
        }
        // A false check stops the attach with the given message before initContext or injection
        // runs.
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        if (!this.injected) {
            this.injected = true;
            ((PakAlbumDetailInjector) generatedComponent()).inject((PakAlbumDetailFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Each call makes a new wrapper around the inflater's context, so views it inflates see
        // the fragment's component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
