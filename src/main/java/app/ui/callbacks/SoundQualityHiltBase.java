/*
 * Runs attach-time setup for a SoundQualityFragment subclass without injecting any members: the
 * component, cast to SoundQualityComponent, is fetched once per instance. It also keeps one
 * context wrapper and lazily builds the FragmentComponentManager under a lock. getContext and
 * onGetLayoutInflater return wrapped contexts, and view-model creation is handed to
 * DefaultViewModelFactories.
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

import jp.zenraren.android.player.ui.fragment.SoundQualityFragment;

public abstract class SoundQualityHiltBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Created at most once, by generatedComponent; reading it twice around the lock keeps two
     * threads from creating separate managers.
     */
    public volatile FragmentComponentManager component;
    public final Object componentLock = new Object();
    public ContextWrapper contextWrapper;
    /**
     * Stays true once set, so even the cast checks below run only on the first attach.
     */
    public boolean injected = false;
    /**
     * Stays false unless FragmentGetContextFix reports the fix disabled; when true, getContext
     * keeps returning the old wrapper after detach.
     */
    public boolean contextReady;

    public SoundQualityHiltBase() {}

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
        // Both conditions must hold to return null: no base context, and contextReady false.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The Fragment's own default factory goes in with this fragment; DefaultViewModelFactories
        // returns the factory actually used.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read only while contextWrapper is null, so a later base context cannot change
            // contextReady.
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        // When the host is an activity, this super call invokes onAttach(Activity), which performs
        // the checks first; this branch then sees injected as true.
        super.onAttach(context);
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            // Nothing to inject here; only the component and this fragment are checked.
            SoundQualityComponent soundQualityComponent = (SoundQualityComponent) generatedComponent();
            SoundQualityFragment fragment = (SoundQualityFragment) this;
            // Throws NullPointerException if generatedComponent() returned null; the cast above fails on any other
            // component type.
            soundQualityComponent.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Each call builds a fresh wrapper from the inflater; contextWrapper is neither used nor
        // changed here.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public SoundQualityHiltBase(int i) {
        super(i);
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.contextWrapper;
        // Throws if the wrapper from an earlier attach resolves to a different activity; the first
        // attach passes because the wrapper is still null.
        Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            // Nothing to inject here; only the component and this fragment are checked.
            SoundQualityComponent soundQualityComponent = (SoundQualityComponent) generatedComponent();
            SoundQualityFragment fragment = (SoundQualityFragment) this;
            soundQualityComponent.getClass();
        }
    }
}
