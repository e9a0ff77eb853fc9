/*
 * Supplies dependency-injection wiring to RingtoneListFragment. Attaching lazily builds a
 * component-aware ContextWrapper. Then, on the first attach only, it calls
 * RingtoneListInjector.inject with this instance on the component obtained from
 * generatedComponent(). That wrapper is what getContext() hands out and what layout inflation is
 * rebound to, while getDefaultViewModelProviderFactory() wraps the AndroidX default through
 * DefaultViewModelFactories. The constructors just forward to Fragment, and fields set during
 * attach are never cleared here, so an instance is bound to one host activity.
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

import jp.zenraren.android.player.ui.fragment.RingtoneListFragment;

public abstract class RingtoneListFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    public boolean useLegacyContext;
    /**
     * Written under componentLock and read without it in generatedComponent(), so volatile keeps that read
     * consistent.
     */
    public volatile FragmentComponentManager generatedComponent;

    public final Object componentLock = new Object();
    /**
     * Guards both onAttach overloads so the injector runs once per instance, however many times
     * attach is called.
     */
    public boolean injected = false;

    public RingtoneListFragmentBase() {
        super();
    }

    public RingtoneListFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {
        // Once the manager exists, this read alone decides the path, and componentLock is not
        // touched again.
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
        // useLegacyContext comes from FragmentGetContextFix; when it is true, the wrapper keeps
        // being returned after detach instead of null.
        if (super.getContext() == null && !useLegacyContext) {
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
            // Both fields are computed together from the current host context; later calls leave
            // them untouched.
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
        // Compares the new activity against FragmentComponentManager.findActivity of componentContext, and a first attach
        // always passes.
        if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
            contextMatches = false;
        }
        Preconditions.checkState(contextMatches, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Called after the precondition, so the wrapper is built from the activity that passed the
        // check.
        initComponentContext();
        if (!injected) {
            injected = true;
            ((RingtoneListInjector) generatedComponent()).inject((RingtoneListFragment) RingtoneListFragmentBase.this);
        }
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        // On a normal attach, AndroidX's Fragment.onAttach(Context) calls onAttach(Activity) from
        // inside this super call, and that overload has already injected.
        super.onAttach(context);
        initComponentContext();
        if (!injected) {
            injected = true;
            ((RingtoneListInjector) generatedComponent()).inject((RingtoneListFragment) RingtoneListFragmentBase.this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Views inflated through the clone get the new ContextWrapper as their context.
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
