/*
 * Wires PlaylistCtxBottomSheetDialogFragment into Hilt. onAttach builds one ContextWrapper over
 * the host context and casts the lazily created component to
 * PlaylistCtxBottomSheetDialogFragment_GeneratedInjector. It then calls
 * injectPlaylistCtxBottomSheet on this fragment. From then on getContext returns that wrapper.
 * onGetLayoutInflater hands out an inflater cloned into a fragment-bound wrapper, and view models
 * come from Hilt's factory wrapping the superclass one. Setup runs once per instance, guarded by
 * the wrapper null check, the manager lock and the injected flag.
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
 * Only PlaylistCtxBottomSheetDialogFragment can extend this base without failing the casts in
 * onAttach.
 */
public abstract class Hilt_PlaylistCtxBottomSheetDialogFragment extends BottomSheetDialogFragment implements GeneratedComponentManager<Object> {
  /**
   * First set by ensureContextWrapper and then reused by getContext for the rest of the fragment's
   * life.
   */
  public ContextWrapper contextWrapper;

  public boolean contextInjected;

  /**
   * Volatile so the double-checked creation in generatedComponent publishes the manager safely.
   */
  public volatile FragmentComponentManager componentManager;

  /**
   * Monitor held only while the manager is being created.
   */
  public final Object componentLock = new Object();

  // Set on the first attach so that injection runs only once.
  public boolean injected = false;

  public Hilt_PlaylistCtxBottomSheetDialogFragment() {
    super();
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      // Threads that saw null queue on the lock; the inner check lets only the first one construct
      // the manager.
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
    // With no host and contextInjected false the answer is null; once a wrapper exists and the
    // flag is true, the wrapper is returned even when detached.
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
      // Skipped when a wrapper exists, so the host context is captured once.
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
      ((PlaylistCtxBottomSheetDialogFragment_GeneratedInjector) generatedComponent()).injectPlaylistCtxBottomSheet((PlaylistCtxBottomSheetDialogFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated layouts get a context wrapper tied to this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  @MainThread
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Rejects reattaching to another activity while still holding the first wrapper.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    // One injection per instance, whichever overload gets here first.
    if (!injected) {
      injected = true;
      ((PlaylistCtxBottomSheetDialogFragment_GeneratedInjector) generatedComponent()).injectPlaylistCtxBottomSheet((PlaylistCtxBottomSheetDialogFragment) this);
    }
  }
}
