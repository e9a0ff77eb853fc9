/*
 * Connects TermsAgreedDialogFragment, a DialogFragment subclass, to Hilt. The first onAttach
 * builds one ContextWrapper over the host context and obtains the component from a lazily created
 * FragmentComponentManager. getContext then returns that wrapper. onGetLayoutInflater and
 * getDefaultViewModelProviderFactory pass the superclass results through Hilt's helpers. The
 * wrapper, manager and injected flag are shared per instance, so none of this setup runs twice. A
 * second constructor forwards a content layout id.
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
 * Abstract; onAttach casts this to TermsAgreedDialogFragment, which fails for any other subclass.
 */
public abstract class Hilt_TermsAgreedDialogFragment extends DialogFragment implements GeneratedComponentManager<Object> {
  /**
   * Made on first need from the host context and returned by every later getContext call.
   */
  public ContextWrapper contextWrapper;

  /**
   * Remains false until a wrapper exists, so it can never make getContext wrap a null context.
   */
  public boolean contextInjected;

  /**
   * Shared by all callers of generatedComponent; volatile for lock-free reads after creation.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  // Set on the first attach so that injection runs only once.
  public boolean injected = false;

  public Hilt_TermsAgreedDialogFragment() {
    super();
  }

  /**
   * Forwards the layout resource id so DialogFragment inflates that layout as the view.
   */
  public Hilt_TermsAgreedDialogFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      // Threads that find null wait here; the inner check stops a second manager from being built.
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
    // Example: called before attach, super.getContext() is null and the flag false, so null comes
    // back.
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // View models requested with the default factory go through Hilt's fragment factory, which
    // wraps the superclass one.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      // Built once; a changed host context later is caught by the activity check in
      // onAttach(Activity), not here.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), /*fragment=*/this);
      contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  @CallSuper
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    // First attach only; later attaches skip the component step.
    if (!injected) {
      injected = true;
      // This fragment has no members to inject.
      TermsAgreedDialogFragment_GeneratedInjector injector = (TermsAgreedDialogFragment_GeneratedInjector) generatedComponent();
      TermsAgreedDialogFragment fragment = (TermsAgreedDialogFragment) this;
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // A clone with a fragment-bound wrapper, so the superclass inflater is not altered.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  @MainThread
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Passes on first attach or when reattached to the same activity; another activity trips this
    // message.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      // This fragment has no members to inject.
      TermsAgreedDialogFragment_GeneratedInjector injector = (TermsAgreedDialogFragment_GeneratedInjector) generatedComponent();
      TermsAgreedDialogFragment fragment = (TermsAgreedDialogFragment) this;
    }
  }
}
