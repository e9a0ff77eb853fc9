/*
 * Ties MediaInfoDialogFragment, a plain DialogFragment subclass, to Hilt. The first onAttach
 * builds one ContextWrapper over the host context and obtains the component from a lazily created
 * FragmentComponentManager. After that, getContext answers with the wrapper. The inflater and the
 * default view-model factory are likewise wrapped so that inflated views and view models see
 * Hilt's fragment context. Two constructors mirror DialogFragment's, one taking a content layout
 * id.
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
 * Abstract; MediaInfoDialogFragment must be the subclass, since onAttach casts this to it.
 */
public abstract class Hilt_MediaInfoDialogFragment extends DialogFragment implements GeneratedComponentManager<Object> {
  public ContextWrapper contextWrapper;

  /**
   * false means a detached fragment reports a null context; true keeps the wrapper visible after
   * detach.
   */
  public boolean contextInjected;

  public volatile FragmentComponentManager componentManager;

  /**
   * Private monitor for building componentManager, so no outside code can hold the same lock.
   */
  public final Object componentLock = new Object();

  // Set on the first attach so that injection runs only once.
  public boolean injected = false;

  public Hilt_MediaInfoDialogFragment() {
    super();
  }

  /**
   * Passes the layout resource id on to DialogFragment, which inflates it as this fragment's view.
   */
  public Hilt_MediaInfoDialogFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final Object generatedComponent() {
    // Fast path: once the manager exists, no lock is taken.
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
    // Example: before onAttach both values are null/false, so null is returned and no wrapper is
    // created.
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed in and wrapped, so DefaultViewModelFactories decides which
    // factory serves each view model.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      // The wrapper is created from whatever super.getContext() returns on this first call; any
      // later host change is left to the check in onAttach(Activity).
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), /*fragment=*/this);
      contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  @CallSuper
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    // Skipped on any later attach, so the component lookup below happens at most once per
    // instance.
    if (!injected) {
      injected = true;
      // This fragment has no members to inject.
      MediaInfoDialogFragment_GeneratedInjector injector = (MediaInfoDialogFragment_GeneratedInjector) generatedComponent();
      MediaInfoDialogFragment fragment = (MediaInfoDialogFragment) this;
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone keeps the original inflater's settings but uses a wrapper bound to this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  @MainThread
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // The wrapper is read before ensureContextWrapper runs, so the check compares against the
    // wrapper left by an earlier attach.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      // This fragment has no members to inject.
      MediaInfoDialogFragment_GeneratedInjector injector = (MediaInfoDialogFragment_GeneratedInjector) generatedComponent();
      MediaInfoDialogFragment fragment = (MediaInfoDialogFragment) this;
    }
  }
}
