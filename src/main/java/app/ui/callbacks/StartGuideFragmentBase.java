/*
 * Gives the Pak start guide fragment its Hilt component, a context wrapper and one-time member
 * injection. generatedComponent builds one FragmentComponentManager on first use.
 * ensureComponentContext wraps the host context once, and getContext and onAttach use that
 * wrapper, while onGetLayoutInflater builds its own. Either onAttach overload calls
 * PakStartGuideFragmentInjector.injectPakStartGuideFragment, and the injected flag prevents a
 * second call. A subclass that is not PakStartGuideFragment makes the cast fail.
 */
package app.ui.callbacks;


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
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import jp.zenraren.android.player.ui.fragment.PakStartGuideFragment;
public abstract class StartGuideFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
  // Context wrapper returned by getContext() and used for inflating views.
  public ContextWrapper componentContext;

  // Read from the base context; when set, getContext() returns the wrapper even without a base context.
  public boolean contextInjected;

  // Lazily holds the component manager.
  public volatile FragmentComponentManager componentManager;

  // The lock for the component.
  public final Object componentLock = new Object();

  // Tracks whether we've injected the fragment yet.
  public boolean injected = false;

  public StartGuideFragmentBase() {
    super();
  }

  /**
   * Passes a content layout resource id through to Fragment.
   */
  public StartGuideFragmentBase(int i) {
    super(i);
  }

  @Override
  public final Object generatedComponent() {
    // The volatile field lets later calls skip the lock; the check inside it ensures only the
    // first racing thread creates the manager.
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
    // Returns null while detached unless the flag is set.
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The default factory is wrapped so Hilt can construct this fragment's view models.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public final void ensureComponentContext() {
    if (componentContext == null) {
      // Created once; later calls leave the existing wrapper in place.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @CallSuper
  @Override
  public final void onAttach(Context context) {
    // super must run first so super.getContext() is non-null for the wrapper.
    super.onAttach(context);
    ensureComponentContext();
    // The flag is set before injecting, so a repeated attach callback skips this block.
    if (!injected) {
      injected = true;
      ((PakStartGuideFragmentInjector) generatedComponent()).injectPakStartGuideFragment((PakStartGuideFragment) this);
    }
  }

  @CallSuper
  @MainThread
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // An earlier wrapper must belong to the attaching activity, or the state check fails.
    Preconditions.checkState(
        componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureComponentContext();
    if (!injected) {
      injected = true;
      ((PakStartGuideFragmentInjector) generatedComponent()).injectPakStartGuideFragment((PakStartGuideFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // A fresh wrapper is built around the inflater, and the clone lets inflated views resolve
    // against the component context.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }
}
