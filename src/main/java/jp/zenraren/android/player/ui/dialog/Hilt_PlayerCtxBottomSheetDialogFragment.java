/*
 * Attaches Hilt to PlayerCtxBottomSheetDialogFragment. The first onAttach wraps the host context
 * and lazily creates one FragmentComponentManager. It then injects through
 * PlayerCtxBottomSheetDialogFragment_GeneratedInjector.injectPlayerCtxBottomSheet. After attach,
 * getContext returns the cached wrapper. onGetLayoutInflater and
 * getDefaultViewModelProviderFactory pass their superclass results through Hilt's wrappers. Call
 * order matters: the wrapper is set up before injection, and the injected flag limits injection to
 * one run even though two onAttach overloads both try.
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

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Abstract base whose onAttach casts this to PlayerCtxBottomSheetDialogFragment; any other
 * subclass would throw ClassCastException there.
 */
public abstract class Hilt_PlayerCtxBottomSheetDialogFragment extends BottomSheetDialogFragment implements GeneratedComponentManager<Object> {
  /**
   * The cached wrapper returned by getContext; ensureContextWrapper never replaces it once set.
   */
  public ContextWrapper contextWrapper;

  /**
   * Recorded from FragmentGetContextFix when the wrapper is built; true lets getContext return the
   * wrapper after detach.
   */
  public boolean contextInjected;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  // Set on the first attach so that injection runs only once.
  public boolean injected = false;

  public Hilt_PlayerCtxBottomSheetDialogFragment() {
    super();
  }

  @Override
  public final Object generatedComponent() {
    // Volatile read first, so the lock is taken only while the manager is still null.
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
    // Detached and not flagged, so the fragment has no context to offer.
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory wraps the factory the superclass would have returned.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      // Only the first call builds the wrapper, from the host context of that moment.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), /*fragment=*/this);
      contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  @CallSuper
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((PlayerCtxBottomSheetDialogFragment_GeneratedInjector) generatedComponent()).injectPlayerCtxBottomSheet((PlayerCtxBottomSheetDialogFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // A new wrapper per call, built around the inflater rather than the host context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  @MainThread
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Fails with the given message if a wrapper from an earlier attach belongs to a different
    // activity.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      // Flag set first, so a nested call from the other overload skips injection.
      injected = true;
      ((PlayerCtxBottomSheetDialogFragment_GeneratedInjector) generatedComponent()).injectPlayerCtxBottomSheet((PlayerCtxBottomSheetDialogFragment) this);
    }
  }
}
