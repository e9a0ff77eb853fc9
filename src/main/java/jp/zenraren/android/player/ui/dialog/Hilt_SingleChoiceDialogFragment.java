/*
 * Provides the Hilt setup behind SingleChoiceDialogFragment, a DialogFragment subclass. Either
 * onAttach overload wraps the host context once and fetches the component from a
 * FragmentComponentManager that generatedComponent creates on first use. getContext then reports
 * the wrapper rather than the host. The layout inflater and the default view-model factory are
 * also passed through Hilt's helpers. The constructor pair matches DialogFragment's, so a subclass
 * may hand up a content layout id.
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
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Abstract; onAttach casts this to SingleChoiceDialogFragment, so that must be the concrete class.
 */
public abstract class Hilt_SingleChoiceDialogFragment extends DialogFragment implements GeneratedComponentManager<Object> {
  /**
   * One wrapper per instance, made from the host context seen at the first attach or getContext
   * call.
   */
  public ContextWrapper contextWrapper;

  /**
   * Stays false until the wrapper is built; after that it reflects FragmentGetContextFix and
   * controls getContext's answer when detached.
   */
  public boolean contextInjected;

  /**
   * Null until generatedComponent's first call; volatile so later lock-free reads see the finished
   * object.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  // Set on the first attach so that injection runs only once.
  public boolean injected = false;

  public Hilt_SingleChoiceDialogFragment() {
    super();
  }

  /**
   * Hands the content layout resource id to DialogFragment for inflation as the fragment view.
   */
  public Hilt_SingleChoiceDialogFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final Object generatedComponent() {
    // Cheap check first; only callers that still see null go on to take the lock.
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
    // No host context and no flag gives null; this is also the result before the first attach.
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed in as the one Hilt's fragment factory wraps.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      // Later calls leave this wrapper untouched, even if super.getContext() now returns another
      // context.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), /*fragment=*/this);
      contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  @CallSuper
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    // Once set, later attaches skip the component step below.
    if (!injected) {
      injected = true;
      // This fragment has no members to inject.
      SingleChoiceDialogFragment_GeneratedInjector injector = (SingleChoiceDialogFragment_GeneratedInjector) generatedComponent();
      SingleChoiceDialogFragment fragment = (SingleChoiceDialogFragment) this;
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The returned inflater is a clone; the original from the superclass is left unchanged.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  @MainThread
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Compares the activity behind the earlier wrapper with the new one, e.g. same activity A
    // passes, a switch to B throws.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      // This fragment has no members to inject.
      SingleChoiceDialogFragment_GeneratedInjector injector = (SingleChoiceDialogFragment_GeneratedInjector) generatedComponent();
      SingleChoiceDialogFragment fragment = (SingleChoiceDialogFragment) this;
    }
  }
}
