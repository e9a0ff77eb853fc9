/*
 * Gives DownloadableFilterBottomSheetDialogFragment, the bottom sheet that extends this class, its
 * link to Hilt. Both onAttach overloads first build one ContextWrapper around the host context and
 * then call generatedComponent, which lazily creates a single FragmentComponentManager. getContext
 * and onGetLayoutInflater hand out wrapped contexts rather than the raw host, and view models are
 * routed through DefaultViewModelFactories. The wrapper, the manager and the injected flag are
 * per-instance state, so each is set up at most once.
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
 * Abstract; the casts in onAttach require this object to be a
 * DownloadableFilterBottomSheetDialogFragment, or they throw ClassCastException.
 */
public abstract class Hilt_DownloadableFilterBottomSheetDialogFragment extends BottomSheetDialogFragment implements GeneratedComponentManager<Object> {
  /**
   * Built from the first host context and never replaced; getContext returns it instead of the
   * host.
   */
  public ContextWrapper contextWrapper;

  /**
   * When true, getContext keeps returning the wrapper even after the host context has gone null.
   */
  public boolean contextInjected;

  /**
   * Volatile, so the unlocked null check in generatedComponent sees either null or a fully built
   * manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  // Set on the first attach so that injection runs only once.
  public boolean injected = false;

  public Hilt_DownloadableFilterBottomSheetDialogFragment() {
    super();
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      // Double-checked with a volatile field: only one FragmentComponentManager is ever created, even when
      // threads race.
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
    // Before attach the host context is null; contextInjected only turns true inside
    // ensureContextWrapper, so falling through never wraps a null context.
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
    // Later calls do nothing, even if the host changes; onAttach(Activity) checks for that case.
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
    // Both overloads check this flag, so whichever runs first does the component step and the
    // other skips it.
    if (!injected) {
      injected = true;
      // This fragment has no members to inject.
      DownloadableFilterBottomSheetDialogFragment_GeneratedInjector injector = (DownloadableFilterBottomSheetDialogFragment_GeneratedInjector) generatedComponent();
      DownloadableFilterBottomSheetDialogFragment fragment = (DownloadableFilterBottomSheetDialogFragment) this;
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each call clones the inflater into a new wrapper, so views inflated for this fragment get a
    // context tied to it rather than the bare host.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  @MainThread
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A first attach has no wrapper and passes; a wrapper made on activity A that is then attached
    // to activity B fails with this message.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      // This fragment has no members to inject.
      DownloadableFilterBottomSheetDialogFragment_GeneratedInjector injector = (DownloadableFilterBottomSheetDialogFragment_GeneratedInjector) generatedComponent();
      DownloadableFilterBottomSheetDialogFragment fragment = (DownloadableFilterBottomSheetDialogFragment) this;
    }
  }
}
