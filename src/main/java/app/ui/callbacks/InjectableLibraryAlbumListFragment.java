/*
 * Base class that injects dependencies into LibraryPakAlbumListFragment through Hilt. onAttach
 * builds a ContextWrapper tied to this fragment and creates the FragmentComponentManager on first
 * use. It then calls inject on the component cast to LibraryPakAlbumListFragmentInjector, passing
 * this cast to LibraryPakAlbumListFragment. The wrapper then backs getContext, while
 * onGetLayoutInflater and getDefaultViewModelProviderFactory return Hilt-aware replacements. These
 * methods are final, so a subclass cannot change the attach or context handling.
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

import jp.zenraren.android.player.ui.fragment.LibraryPakAlbumListFragment;

public abstract class InjectableLibraryAlbumListFragment extends Fragment implements GeneratedComponentManager<Object> {
   /**
    * Volatile, because generatedComponent() reads it outside the lock.
    */
   public volatile FragmentComponentManager componentManager;
   /**
    * Lock object for creating componentManager; it is only taken while the manager is still null.
    */
   public final Object componentManagerLock = new Object();
   /**
    * Stays false until initializeComponentContext() runs; getContext() consults it when the host
    * context is gone.
    */
   public boolean contextAvailable;
   public ContextWrapper componentContext;
   /**
    * Shared by both onAttach overloads so that inject runs at most once per instance.
    */
   public boolean injected = false;

   public InjectableLibraryAlbumListFragment() {
      super();
   }

   public InjectableLibraryAlbumListFragment(int contentLayoutId) {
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
      // Checked twice: outside the lock to skip locking once the manager is set, and inside it so
      // two threads cannot each create a manager.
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
      // AndroidX's onAttach(Context) calls onAttach(Activity) when an Activity hosts the fragment,
      // so that overload usually injects first and this branch is then skipped.
      super.onAttach(context);
      this.initializeComponentContext();
      if (!this.injected) {
         this.injected = true;
         ((LibraryPakAlbumListFragmentInjector)this.generatedComponent()).inject((LibraryPakAlbumListFragment) this);
      }

   }

   @Override
   @CallSuper
   @MainThread
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper currentContext = this.componentContext;
      boolean sameActivity;
      // Example: attached to A, detached, then attached to B; findActivity returns A, which
      // differs from B, so checkState throws.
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
         ((LibraryPakAlbumListFragmentInjector)this.generatedComponent()).inject((LibraryPakAlbumListFragment) this);
      }

   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // The clone carries a wrapper around the inflater's context and leaves the original inflater
      // unchanged.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
