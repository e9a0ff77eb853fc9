/*
 * Base Fragment that sets up Hilt plumbing for an OffTimerFragment without injecting any members
 * into it. On attach it wraps the host context once and lazily builds a FragmentComponentManager.
 * It then casts the component to FragmentInjectorMarker and this to OffTimerFragment, so a wrong
 * component or subclass fails at attach time. getContext, onGetLayoutInflater and the default
 * ViewModel factory return Hilt-aware objects from the shared state in the fields. The injected
 * flag keeps the attach-time casts to one run, even when both onAttach overloads fire.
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

import jp.zenraren.android.player.ui.fragment.OffTimerFragment;

public abstract class HiltOffTimerFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Lock used only for the lazy creation of componentManager.
     */
    public final Object componentLock;
    /**
     * Wrapper around the host context, made once and then handed out by getContext.
     */
    public ContextWrapper componentContext;
    /**
     * Result of FragmentGetContextFix; true lets getContext return the stored wrapper after the
     * host context becomes null.
     */
    public boolean contextReady;
    /**
     * Volatile for the unlocked first read in generatedComponent.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Never reset, so the attach-time casts run once per fragment instance.
     */
    public boolean injected;

    public HiltOffTimerFragment() {
        this.componentLock = new Object();
        this.injected = false;
    }

    /**
     * Forwards i to Fragment's layout-resource constructor; field setup matches the default
     * constructor.
     */
    public HiltOffTimerFragment(int i) {
        super(i);
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on a volatile field; one FragmentComponentManager per fragment, even with
        // concurrent callers.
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
        // Null only when there is no host context and contextReady is false; otherwise the wrapper
        // is ensured and returned.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        initContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Puts Hilt's fragment factory in front of the framework default, so ViewModels from the
        // default factory can be Hilt-provided.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContext() {
        if (this.componentContext == null) {
            // Runs only while componentContext is null, so the wrapper and contextReady are fixed
            // from the first attach onward.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        // Can trigger onAttach(Activity) through the base class, which may have already done the
        // casts; injected then skips them here.
        super.onAttach(context);
        initContext();
        if (!this.injected) {
            // Set first so only one onAttach overload runs this; the casts below throw
            // ClassCastException unless generatedComponent() returns a FragmentInjectorMarker and the subclass is
            // OffTimerFragment.
            this.injected = true;
            // Nothing is injected here; only the casts and the null check remain.
            FragmentInjectorMarker injector = (FragmentInjectorMarker) generatedComponent();
            OffTimerFragment fragment = (OffTimerFragment) this;
            injector.getClass();
        }
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        // Framework attach runs first, so super.getContext() is available to initContext below.
        super.onAttach(activity);
        boolean z = true;
        // Once built, the wrapper is never replaced, so a later attach must pass an activity equal
        // to FragmentComponentManager.findActivity of it.
        if (!(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity)) {
            z = false;
        }
        // Throws IllegalStateException before anything is built, when the fragment is reattached
        // to a different activity.
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Builds the wrapper on the first attach only; on later attaches the check above has
        // already confirmed it matches.
        initContext();
        if (!this.injected) {
            this.injected = true;
            // Nothing is injected here; only the casts and the null check remain.
            FragmentInjectorMarker injector = (FragmentInjectorMarker) generatedComponent();
            OffTimerFragment fragment = (OffTimerFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated by this fragment receive a Hilt wrapper around the inflater's context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
