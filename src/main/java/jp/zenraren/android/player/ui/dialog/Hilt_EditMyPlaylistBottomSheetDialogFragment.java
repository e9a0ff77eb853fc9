/*
 * Connects EditMyPlaylistBottomSheetDialogFragment to Hilt and injects its members on first
 * attach. onAttach wraps the host context once, then casts the lazily built component to
 * EditMyPlaylistBottomSheetDialogFragment_GeneratedInjector and calls inject on this fragment. The
 * shared contextWrapper is what getContext returns. onGetLayoutInflater and the view-model factory
 * also go through Hilt's helpers. Injection depends on the wrapper already existing, so
 * ensureContextWrapper always runs before it.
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
 * Must be extended by EditMyPlaylistBottomSheetDialogFragment, because onAttach casts this to that
 * type before injecting.
 */
public abstract class Hilt_EditMyPlaylistBottomSheetDialogFragment extends BottomSheetDialogFragment implements GeneratedComponentManager<Object> {
  public ContextWrapper contextWrapper;

  /**
   * Set together with the wrapper from FragmentGetContextFix; it decides whether getContext may
   * answer while the host context is null.
   */
  public boolean contextInjected;

  /**
   * Written once under componentLock; reads outside the lock rely on volatile visibility.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  // Set on the first attach so that injection runs only once.
  public boolean injected = false;

  public Hilt_EditMyPlaylistBottomSheetDialogFragment() {
    super();
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      // A second null check inside the lock stops two racing callers from each creating a manager.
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
    // Returns null only when detached and contextInjected is false; otherwise it returns the
    // wrapper.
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
    // contextWrapper doubles as the done-marker, so the host context is captured from the first
    // call only.
    if (contextWrapper == null) {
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
      ((EditMyPlaylistBottomSheetDialogFragment_GeneratedInjector) generatedComponent()).inject((EditMyPlaylistBottomSheetDialogFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // A fresh wrapper is created on every call instead of reusing contextWrapper.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  @MainThread
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Keeps a fragment from being attached to a second activity while holding a wrapper for the
    // first.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    // Guards against a repeat inject when both overloads run during one attach.
    if (!injected) {
      injected = true;
      ((EditMyPlaylistBottomSheetDialogFragment_GeneratedInjector) generatedComponent()).inject((EditMyPlaylistBottomSheetDialogFragment) this);
    }
  }
}
