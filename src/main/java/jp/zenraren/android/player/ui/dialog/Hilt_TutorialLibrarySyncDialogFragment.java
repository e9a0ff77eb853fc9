/*
 * Base class for TutorialLibrarySyncDialogFragment that connects the dialog to a Hilt per-fragment
 * component. When the fragment attaches, it builds a context wrapper once and then does a single
 * component lookup guarded by componentInjected. generatedComponent creates the
 * FragmentComponentManager lazily under componentLock. getContext and onGetLayoutInflater return
 * that wrapper in place of the raw host context, and ViewModel creation goes through
 * DefaultViewModelFactories. The two onAttach overloads share one flag, so only the first one to
 * run performs the lookup.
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

public abstract class Hilt_TutorialLibrarySyncDialogFragment extends DialogFragment implements GeneratedComponentManager<Object> {
   /**
    * Wrapper around the host context, created on the first getComponentContext call and reused
    * after that; null until then.
    */
   public ContextWrapper componentContext;
   /**
    * Set when the wrapper is built; when true, getContext returns the cached wrapper even once the
    * host context is null.
    */
   public boolean disableGetContextFix;
   /**
    * volatile so a thread passing the unlocked null check in generatedComponent sees a fully
    * constructed manager.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock = new Object();
   public boolean componentInjected = false;

   public Hilt_TutorialLibrarySyncDialogFragment() {
   }

   @Override
   public final Object generatedComponent() {
      // Double-checked locking: the inner check stops two threads that both saw null from each
      // creating a manager.
      if(this.componentManager == null) {
         Object lock = this.componentLock;
         synchronized(lock) {
            if(this.componentManager == null) {
               this.componentManager = new FragmentComponentManager(this);
            }
         }
      }

      return this.componentManager.generatedComponent();
   }

   @Override
   public final Context getContext() {
      // Before attach there is no context to wrap unless the fix is disabled.
      if(super.getContext() == null && !this.disableGetContextFix) {
         return null;
      }
      this.getComponentContext();
      return this.componentContext;
   }

   public final void getComponentContext() {
      // Only the first call builds the wrapper; the host context at that moment is the one it
      // keeps.
      if(this.componentContext == null) {
         Context context = super.getContext();
         this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
         this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   @CallSuper
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.getComponentContext();
      if (!this.componentInjected) {
         // Set before the lookup so the other onAttach overload, or a second attach, skips it.
         this.componentInjected = true;
         // The injector declares no members to inject; only the type checks remain.
         TutorialLibrarySyncDialogFragment_GeneratedInjector injector = (TutorialLibrarySyncDialogFragment_GeneratedInjector)this.generatedComponent();
         // Throws ClassCastException unless this instance is a TutorialLibrarySyncDialogFragment.
         TutorialLibrarySyncDialogFragment fragment = (TutorialLibrarySyncDialogFragment)this;
         injector.getClass();
      }

   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Hands the superclass factory to DefaultViewModelFactories.getFragmentFactory and returns
      // the factory it produces for this fragment.
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // The clone carries the wrapper, so views inflated for this dialog see the fragment's
      // wrapped context instead of the host one.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   public Hilt_TutorialLibrarySyncDialogFragment(int contentLayoutId) {
      // Forwards the layout id to DialogFragment; component setup still waits for onAttach.
      super(contentLayoutId);
   }

   @Override
   @CallSuper
   @MainThread
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper currentContext = this.componentContext;
      // Passes only when no wrapper exists yet, or when FragmentComponentManager.findActivity of it is this same activity
      // instance.
      Preconditions.checkState(currentContext == null || FragmentComponentManager.findActivity(currentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      // Runs after the check, so attaching to a different activity fails before the wrapper is
      // touched.
      this.getComponentContext();
      if(!this.componentInjected) {
         this.componentInjected = true;
         TutorialLibrarySyncDialogFragment_GeneratedInjector injector = (TutorialLibrarySyncDialogFragment_GeneratedInjector)this.generatedComponent();
         TutorialLibrarySyncDialogFragment fragment = (TutorialLibrarySyncDialogFragment)this;
         injector.getClass();
      }

   }
}
