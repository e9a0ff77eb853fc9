/*
 * Injects dependencies into a fragment that must be an AddMyPlaylistItemFragment, using the
 * component cast to AddMyPlaylistItemFragmentInjector. The FragmentComponentManager is created
 * lazily under componentLock, and the context wrapper is built on first attach. The injected flag
 * keeps the two onAttach overloads from injecting twice. getContext and the layout inflater return
 * contexts wrapped around this fragment.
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

import jp.zenraren.android.player.ui.fragment.AddMyPlaylistItemFragment;

public abstract class AddPlaylistItemHiltBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Null until the first generatedComponent call; the second null check inside the lock stops
     * two threads from each creating a manager.
     */
    public volatile FragmentComponentManager component;
    public final Object componentLock = new Object();
    public ContextWrapper contextWrapper;
    public boolean injected = false;
    /**
     * True only when FragmentGetContextFix reports the fix disabled for the first base context; it
     * lets getContext return the wrapper after detach.
     */
    public boolean contextReady;

    public AddPlaylistItemHiltBase() {}

    @Override
    public final Object generatedComponent() {
        if (this.component == null) {
            synchronized (this.componentLock) {
                if (this.component == null) {
                    this.component = new FragmentComponentManager(this);
                }
            }
        }
        return this.component.generatedComponent();
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        // Normally does nothing, since onAttach has already built the wrapper.
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        // When the host is an activity, this super call runs onAttach(Activity), which builds the
        // wrapper and injects first; the steps below then find their work done.
        super.onAttach(context);
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((AddMyPlaylistItemFragmentInjector) generatedComponent()).injectAddMyPlaylistItem((AddMyPlaylistItemFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // A new wrapper is made around the inflater on every call, and the inflater is cloned with
        // it rather than changed.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public AddPlaylistItemHiltBase(int i) {
        super(i);
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.contextWrapper;
        // Guards against one fragment instance being attached to a second activity: the wrapper
        // from the first attach must resolve to the same activity.
        Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((AddMyPlaylistItemFragmentInjector) generatedComponent()).injectAddMyPlaylistItem((AddMyPlaylistItemFragment) this);
        }
    }
}
