/*
 * Base fragment that performs Hilt member injection for LibraryPakAlbumDetailFragment. The first
 * onAttach wraps the host context and lazily builds a FragmentComponentManager. It then passes
 * this instance, cast to LibraryPakAlbumDetailFragment, to the generated component cast to
 * LibraryPakAlbumDetailFragmentInjector. getContext, the layout inflater and the ViewModel factory
 * are replaced with Hilt-aware versions. Both onAttach overloads share the injected flag, so
 * injection happens once per instance.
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

import jp.zenraren.android.player.ui.fragment.LibraryPakAlbumDetailFragment;

public abstract class InjectableLibraryAlbumDetailFragment extends Fragment implements GeneratedComponentManager<Object> {
   /**
    * Volatile so the unlocked null check in generatedComponent() never sees a half-built manager.
    */
   public volatile FragmentComponentManager componentManager;
   /**
    * Monitor for the double-checked creation in generatedComponent(); it is final, so every caller
    * locks the same object.
    */
   public final Object componentManagerLock = new Object();
   public boolean contextAvailable;
   public ContextWrapper componentContext;
   public boolean injected = false;

   public InjectableLibraryAlbumDetailFragment() {
      super();
   }

   public InjectableLibraryAlbumDetailFragment(int contentLayoutId) {
      super(contentLayoutId);
   }

   public final void initializeComponentContext() {
      // Runs only while componentContext is null, so the wrapper and the flag come from the first
      // attach and are never refreshed here.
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
      // A detached fragment with contextAvailable false gets null; with contextAvailable true it
      // gets the wrapper kept from the first attach.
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
         // The flag is set before the call, so if the cast or the injection throws, later attaches
         // skip it rather than retry.
         this.injected = true;
         ((LibraryPakAlbumDetailFragmentInjector)this.generatedComponent()).inject((LibraryPakAlbumDetailFragment) this);
      }

   }

   @Override
   @CallSuper
   @MainThread
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper currentContext = this.componentContext;
      boolean sameActivity;
      // On the first attach componentContext is null, so sameActivity is true; a re-attach to a
      // different Activity instance makes checkState throw IllegalStateException.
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
         ((LibraryPakAlbumDetailFragmentInjector)this.generatedComponent()).inject((LibraryPakAlbumDetailFragment) this);
      }

   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // A clone is wrapped, not the original inflater, so views inflated through the returned copy
      // see this fragment's component-bound context.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
