/*
 * Connects MurketStoreFragment to Hilt. On first attach it wraps the host context, creates the
 * FragmentComponentManager lazily and calls injectMurketStore on the generated component with this
 * instance. getContext hands out the wrapper, and onGetLayoutInflater clones the inflater with a
 * fragment-bound context. getDefaultViewModelProviderFactory returns Hilt's factory for the
 * fragment. The injected flag and the null check in initializeComponentContext limit this work to
 * the first attach.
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

import jp.zenraren.android.player.ui.fragment.MurketStoreFragment;

/**
 * Base for MurketStoreFragment only. The onAttach casts throw for other subclasses or if generatedComponent() is
 * not a MurketStoreInjector.
 */
public abstract class InjectableMurketStoreFragment extends Fragment implements GeneratedComponentManager<Object> {
   /**
    * Volatile so the unlocked check in generatedComponent() is sound.
    */
   public volatile FragmentComponentManager componentManager;
   /**
    * Synchronized on in generatedComponent() so that the one-time manager creation runs on one
    * thread at a time.
    */
   public final Object componentManagerLock = new Object();
   /**
    * False until initializeComponentContext() runs; it decides what getContext() returns once the
    * host context is null.
    */
   public boolean contextAvailable;
   /**
    * The wrapper returned by getContext(); it is built from the host context at the first attach
    * and kept across detach.
    */
   public ContextWrapper componentContext;
   public boolean injected = false;

   public InjectableMurketStoreFragment() {
      super();
   }

   public InjectableMurketStoreFragment(int contentLayoutId) {
      super(contentLayoutId);
   }

   public final void initializeComponentContext() {
      if (this.componentContext == null) {
         // Uses super.getContext() because the overridden getContext() calls this method and would
         // loop while componentContext is null.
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
      // Delegates to the manager, which is created at most once for this fragment instance.
      return this.componentManager.generatedComponent();
   }

   @Override
   public final Context getContext() {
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
      super.onAttach(context);
      this.initializeComponentContext();
      if (!this.injected) {
         // Marked before injecting, so an exception during injection leaves the flag true and no
         // retry follows.
         this.injected = true;
         ((MurketStoreInjector)this.generatedComponent()).injectMurketStore((MurketStoreFragment)this);
      }

   }

   @Override
   @CallSuper
   @MainThread
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper currentContext = this.componentContext;
      boolean sameActivity;
      // No existing wrapper, or the same Activity instance, gives true; a different instance makes
      // checkState throw.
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
         ((MurketStoreInjector)this.generatedComponent()).injectMurketStore((MurketStoreFragment)this);
      }

   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // Each call clones the superclass inflater, so the wrapper is applied anew every time the
      // framework asks for an inflater.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
