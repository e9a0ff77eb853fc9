/*
 * Gives MyPlaylistBottomSheetDialogFragment its Hilt wiring. On first attach it builds one
 * ContextWrapper over the host context, then casts the component from a lazily created
 * FragmentComponentManager to MyPlaylistBottomSheetDialogFragment_GeneratedInjector. It injects
 * through that type's injectMyPlaylistBottomSheet method. getContext, the layout inflater and the
 * default view-model factory all answer through Hilt's wrappers. The injected flag and the cached
 * wrapper are shared by both onAttach overloads.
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
 * onAttach casts this to MyPlaylistBottomSheetDialogFragment, so that class has to be the one
 * extending it.
 */
public abstract class Hilt_MyPlaylistBottomSheetDialogFragment extends BottomSheetDialogFragment implements GeneratedComponentManager<Object> {
  /**
   * Null until the first ensureContextWrapper call, then fixed for the fragment's lifetime.
   */
  public ContextWrapper contextWrapper;

  public boolean contextInjected;

  /**
   * Read without locking after creation; volatile makes the published manager visible to every
   * thread.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  // Set on the first attach so that injection runs only once.
  public boolean injected = false;

  public Hilt_MyPlaylistBottomSheetDialogFragment() {
    super();
  }

  @Override
  public final Object generatedComponent() {
    // Lazily creates the manager; the lock plus the repeated null check let only one thread assign
    // it.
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
    // With no host and contextInjected false, null is returned instead of a wrapper around a null
    // context.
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
      // Runs once; the flag on the next line is captured at the same moment, so it can be true
      // only while a wrapper exists.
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
      ((MyPlaylistBottomSheetDialogFragment_GeneratedInjector) generatedComponent()).injectMyPlaylistBottomSheet((MyPlaylistBottomSheetDialogFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Wrapping here gives inflated views the fragment-scoped context even if getContext is never
    // called.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  @MainThread
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // The activity found behind an existing wrapper must match the new one; a fragment reattached
    // elsewhere fails with this message.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      // Marked before injecting, so a repeat call from the other overload becomes a no-op.
      injected = true;
      ((MyPlaylistBottomSheetDialogFragment_GeneratedInjector) generatedComponent()).injectMyPlaylistBottomSheet((MyPlaylistBottomSheetDialogFragment) this);
    }
  }
}
