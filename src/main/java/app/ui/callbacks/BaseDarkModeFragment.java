/*
 * Attaches a Hilt fragment component to a DarkModeFragment. The component manager is created
 * lazily under a lock. The context and layout inflater are wrapped so lookups through them reach
 * the component. Unlike sibling base classes, the first attach injects nothing. It only casts the
 * component to DarkModeFragmentInjector and this instance to DarkModeFragment, and dereferences
 * the component, so a wrong type or a null component fails at attach time. Once componentContext
 * is built it is never replaced, so the instance stays bound to its first activity.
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
import androidx.annotation.LayoutRes;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import jp.zenraren.android.player.ui.fragment.DarkModeFragment;

/**
 * Subclasses must be DarkModeFragment, and generatedComponent() must return a DarkModeFragmentInjector, or onAttach throws
 * ClassCastException.
 */
public abstract class BaseDarkModeFragment extends Fragment
    implements GeneratedComponentManager<Object> {
  /**
   * First context wrapper built for this fragment, kept thereafter and compared against each new
   * host activity.
   */
  public ContextWrapper componentContext;

  /**
   * Taken from FragmentGetContextFix when the wrapper is built; true lets getContext return the
   * wrapper even without a base context.
   */
  public boolean contextReady;

  /**
   * Volatile so readers outside the lock see the manager only after it is fully constructed.
   */
  public volatile FragmentComponentManager componentManager;

  /**
   * Private-purpose monitor used only for creating the manager.
   */
  public final Object componentLock = new Object();

  /**
   * Shared by both onAttach overloads so the checks below run once per instance.
   */
  public boolean injected = false;

  public BaseDarkModeFragment() {
    super();
  }

  public BaseDarkModeFragment(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Get the component, creating its manager lazily.
   */
  @Override
  public final Object generatedComponent() {
    // Two null tests: the outer avoids locking once the manager exists, the inner prevents a
    // second manager when threads race.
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
    // Example: before the first attach the base context is null and contextReady is false, so the
    // method returns null without building anything.
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    initContextWrapper();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final void initContextWrapper() {
    if (componentContext == null) {
      Context base = super.getContext();
      componentContext = FragmentComponentManager.createContextWrapper(base, this);
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @CallSuper
  @Override
  public final void onAttach(Context context) {
    // The superclass call can forward to onAttach(Activity); whichever overload runs first
    // performs the checks, and the flag skips the other.
    super.onAttach(context);
    initContextWrapper();
    if(!injected) {
      injected = true;
      // only the type casts and the null check are performed here
      DarkModeFragmentInjector component = (DarkModeFragmentInjector) generatedComponent();
      // Throws ClassCastException if this instance is not a DarkModeFragment.
      DarkModeFragment fragment = (DarkModeFragment) (Object) this;
      // Throws NullPointerException if generatedComponent returned null; nothing on the fragment
      // is assigned.
      component.getClass();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The wrapper is built around the inflater, so views inflated here resolve through this
    // fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  @MainThread
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Saved before initContextWrapper could fill it; null marks the first attach.
    ContextWrapper current = this.componentContext;
    // True on first attach, or when FragmentComponentManager.findActivity(current) is this same activity.
    Preconditions.checkState(current == null || FragmentComponentManager.findActivity(current) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // No effect when a wrapper already exists, so a reattach keeps the original one.
    initContextWrapper();
    if(!injected) {
      injected = true;
      // only the type casts and the null check are performed here
      DarkModeFragmentInjector component = (DarkModeFragmentInjector) generatedComponent();
      DarkModeFragment fragment = (DarkModeFragment) (Object) this;
      // Same null dereference as in onAttach(Context), reached when this overload runs first.
      component.getClass();
    }
  }

}
