/*
 * Base class that gives LibraryPakListFragment Hilt's context wrapping, component lookup, a
 * Hilt-aware inflater and a Hilt-aware ViewModel factory, without injecting any members. On the
 * first onAttach it wraps the host context, lazily builds the FragmentComponentManager and asks it
 * for the generated component. That forces the manager to be created at attach time. The injected
 * flag, shared by both onAttach overloads, limits this first-attach work to one pass per instance.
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

import jp.zenraren.android.player.ui.fragment.LibraryPakListFragment;

/**
 * Base for LibraryPakListFragment. The casts in onAttach throw ClassCastException for any other
 * subclass, or if generatedComponent() is not a MarkerInjector.
 */
public abstract class InjectableLibraryPakListFragment extends Fragment implements GeneratedComponentManager<Object> {
   /**
    * Volatile so the first null check in generatedComponent() can run without the lock.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentManagerLock = new Object();
   /**
    * Written together with componentContext and never reset here, so it reflects the first attach.
    */
   public boolean contextAvailable;
   public ContextWrapper componentContext;
   /**
    * Keeps the component lookup and type casts from repeating when both onAttach overloads run.
    */
   public boolean injected = false;

   public InjectableLibraryPakListFragment() {
      super();
   }

   public InjectableLibraryPakListFragment(int contentLayoutId) {
      super(contentLayoutId);
   }

   public final void initializeComponentContext() {
      // Initialization happens once; a later call with componentContext already set does nothing,
      // even if the host context has changed.
      if (this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final Object generatedComponent() {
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
      // Returns null for a detached fragment unless the first attach set contextAvailable; in that
      // case the earlier wrapper is returned.
      if (super.getContext() == null && !this.contextAvailable) {
         return null;
      }
      this.initializeComponentContext();
      return this.componentContext;
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Hands the superclass's default factory to Hilt's DefaultViewModelFactories, which returns
      // the factory this fragment uses for its ViewModels.
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   @CallSuper
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.initializeComponentContext();
      if (!this.injected) {
         this.injected = true;
         // Nothing to inject here; only the component and fragment types are checked.
         MarkerInjector injector = (MarkerInjector)this.generatedComponent();
         LibraryPakListFragment fragment = (LibraryPakListFragment) this;
         injector.getClass();
      }

   }

   @Override
   @CallSuper
   @MainThread
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper currentContext = this.componentContext;
      boolean sameActivity;
      // Passes when no wrapper exists yet or the wrapper's Activity is the same instance;
      // otherwise checkState throws IllegalStateException with the message below.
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
         // Set before the casts, so a ClassCastException on one attach is not raised again on the
         // next.
         this.injected = true;
         // Nothing to inject here; only the component and fragment types are checked.
         MarkerInjector injector = (MarkerInjector)this.generatedComponent();
         LibraryPakListFragment fragment = (LibraryPakListFragment) this;
         injector.getClass();
      }

   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // Clones the inflater rather than changing it, so the wrapper only affects views inflated
      // through the returned copy.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
