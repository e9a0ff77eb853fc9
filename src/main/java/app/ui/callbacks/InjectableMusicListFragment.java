/*
 * Base class supplying Hilt injection for MusicListFragment. When first attached it builds a
 * ContextWrapper bound to this fragment and lazily creates the FragmentComponentManager. It then
 * casts the generated component to MusicListInjector and passes this, cast to MusicListFragment,
 * to inject. getContext, onGetLayoutInflater and getDefaultViewModelProviderFactory then return
 * Hilt-aware objects in place of the framework defaults.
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

import jp.zenraren.android.player.ui.fragment.MusicListFragment;

public abstract class InjectableMusicListFragment extends Fragment implements GeneratedComponentManager<Object> {
   /**
    * Volatile for the lock-free first check in generatedComponent().
    */
   public volatile FragmentComponentManager componentManager;
   /**
    * The only object locked in this class, used just for creating componentManager.
    */
   public final Object componentManagerLock = new Object();
   /**
    * Set together with the wrapper; if true, getContext() returns the wrapper even when the
    * fragment has no host.
    */
   public boolean contextAvailable;
   public ContextWrapper componentContext;
   /**
    * Both onAttach overloads check and set this, so whichever runs second skips inject.
    */
   public boolean injected = false;

   public InjectableMusicListFragment() {
      super();
   }

   public InjectableMusicListFragment(int contentLayoutId) {
      super(contentLayoutId);
   }

   public final void initializeComponentContext() {
      if (this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final Object generatedComponent() {
      // Returns without locking once componentManager is set; threads that arrive while it is null
      // check again under the lock.
      if (this.componentManager == null) {
         synchronized (this.componentManagerLock) {
            if (this.componentManager == null) {
               this.componentManager = new FragmentComponentManager(this);
            }
         }
      }
      return this.componentManager.generatedComponent();
   }

   @Override
   public final Context getContext() {
      // Example: after detach from an attach that left contextAvailable false, super.getContext()
      // is null, so null is returned.
      if (super.getContext() == null && !this.contextAvailable) {
         return null;
      }
      this.initializeComponentContext();
      return this.componentContext;
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   @CallSuper
   public final void onAttach(Context context) {
      // The superclass call must come first: it records the host that initializeComponentContext()
      // then reads through super.getContext().
      super.onAttach(context);
      this.initializeComponentContext();
      if (!this.injected) {
         this.injected = true;
         ((MusicListInjector)this.generatedComponent()).inject((MusicListFragment)this);
      }

   }

   @Override
   @CallSuper
   @MainThread
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper currentContext = this.componentContext;
      boolean sameActivity;
      // On the first attach componentContext is null, so findActivity is not called at all.
      if (currentContext != null && FragmentComponentManager.findActivity(currentContext) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      Preconditions.checkState(
         sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
      );
      this.initializeComponentContext();
      if (!this.injected) {
         this.injected = true;
         ((MusicListInjector)this.generatedComponent()).inject((MusicListFragment)this);
      }

   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // createContextWrapper receives the inflater and this fragment, and the clone uses that
      // wrapper as its context.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
