package app.ui.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import jp.zenraren.android.player.ui.fragment.AppNoticeListFragment;

/**
 * Subclasses must be AppNoticeListFragment, and g() must return an AppNoticeListFragmentInjector,
 * or onAttach throws ClassCastException.
 */
public abstract class BaseAppNoticeListFragment extends Fragment
    implements k3.b_2 {
  public i3.g_2 componentContext;

  public boolean contextReady;

  public volatile i3.e_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public BaseAppNoticeListFragment() {
    super();
  }

  public BaseAppNoticeListFragment(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Get the component, creating its manager lazily.
   */
  @Override
  public final Object g() {
    // Double-checked with a volatile field, so concurrent callers share one manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new i3.e_2(this);
        }
      }
    }
    return componentManager.g();
  }

  @Override
  public final Context getContext() {
    // Null before first attach; once contextReady is true, componentContext is returned
    // regardless.
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    initContextWrapper();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return h3.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  public final void initContextWrapper() {
    // Runs once: componentContext is never reset, so a later attach reuses the first base context.
    if (componentContext == null) {
      Context base = super.getContext();
      componentContext = new i3.g_2(base, this);
      contextReady = f3.a_2.a(super.getContext());
    }
  }

  @CallSuper
  @Override
  public final void onAttach(Context context) {
    // With an Activity host this calls onAttach(Activity) below, which then does the injection.
    super.onAttach(context);
    initContextWrapper();
    // The flag is set before injecting so the two overloads inject once; a throwing inject is
    // never retried.
    if(!injected) {
      injected = true;
      ((AppNoticeListFragmentInjector)g()).inject((AppNoticeListFragment) (Object) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // A new wrapper is made on every call; cloning leaves the framework's inflater unchanged.
    return inflater.cloneInContext(new i3.g_2(inflater, this));
  }

  @Override
  @CallSuper
  @MainThread
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    i3.g_2 current = this.componentContext;
    // True on first attach, or when i3.e_2.b(current) is this same activity.
    B5.e_2.a(current == null || i3.e_2.b(current) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    if(!injected) {
      injected = true;
      ((AppNoticeListFragmentInjector)g()).inject((AppNoticeListFragment) (Object) this);
    }
  }

}
