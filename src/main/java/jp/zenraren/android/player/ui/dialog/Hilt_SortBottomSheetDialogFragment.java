/*
 * Supplies the Hilt plumbing for SortBottomSheetDialogFragment. On the first attach it wraps the
 * host context and builds one FragmentComponentManager on demand. It then injects through
 * SortBottomSheetDialogFragment_GeneratedInjector.injectSortBottomSheet. getContext, the layout
 * inflater and the default view-model factory all answer through Hilt wrappers. The wrapper is
 * created before injection, and the injected flag keeps the two onAttach overloads from injecting
 * twice.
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
 * Must be extended by SortBottomSheetDialogFragment; onAttach casts this to it when injecting.
 */
public abstract class Hilt_SortBottomSheetDialogFragment extends BottomSheetDialogFragment implements GeneratedComponentManager<Object> {
  /**
   * Cached wrapper of the host context, created once and handed out by getContext.
   */
  public ContextWrapper contextWrapper;

  /**
   * Captured alongside the wrapper; if true, getContext still returns the wrapper after the host
   * context is null.
   */
  public boolean contextInjected;

  /**
   * Volatile so a manager assigned inside the lock is visible to readers that skip the lock.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  // Set on the first attach so that injection runs only once.
  public boolean injected = false;

  public Hilt_SortBottomSheetDialogFragment() {
    super();
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      // The second null check inside the lock settles races: the first thread in builds the
      // manager, the rest reuse it.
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
    // Returns null for a detached fragment unless the flag kept the wrapper available.
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      // First call only; both the wrapper and contextInjected are fixed from this moment.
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
      ((SortBottomSheetDialogFragment_GeneratedInjector) generatedComponent()).injectSortBottomSheet((SortBottomSheetDialogFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views see a context wrapper tied to this fragment instead of the host.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  @MainThread
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A wrapper tied to another activity means the fragment was carried over, which this check
    // rejects.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      // Flag first, then inject, so a second overload call for the same attach does nothing.
      injected = true;
      ((SortBottomSheetDialogFragment_GeneratedInjector) generatedComponent()).injectSortBottomSheet((SortBottomSheetDialogFragment) this);
    }
  }
}
