/*
 * Base fragment that wires MurketAlbumDetailFragment into Hilt. Its first onAttach wraps the host
 * context in a ContextWrapper and creates the FragmentComponentManager on demand. It then calls
 * inject on the generated component cast to MurketAlbumDetailInjector, passing this cast to
 * MurketAlbumDetailFragment. From then on getContext returns that wrapper, and the layout inflater
 * and default ViewModel factory are Hilt-aware.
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

import jp.zenraren.android.player.ui.fragment.MurketAlbumDetailFragment;

public abstract class InjectableMurketAlbumDetailFragment extends Fragment implements GeneratedComponentManager<Object> {
   /**
    * Volatile, since generatedComponent() reads it before locking.
    */
   public volatile FragmentComponentManager componentManager;
   /**
    * Monitor held only while componentManager is still null.
    */
   public final Object componentManagerLock = new Object();
   /**
    * Taken from Hilt's flag check when the wrapper is built; it lets getContext() keep returning
    * the wrapper after detach.
    */
   public boolean contextAvailable;
   public ContextWrapper componentContext;
   /**
    * Becomes true on the first attach and stays true, so re-attaches never inject again.
    */
   public boolean injected = false;

   public InjectableMurketAlbumDetailFragment() {
      super();
   }

   public InjectableMurketAlbumDetailFragment(int contentLayoutId) {
      super(contentLayoutId);
   }

   /**
    * Callers run super.onAttach first, as both onAttach overloads do, so super.getContext()
    * reflects the new host.
    */
   public final void initializeComponentContext() {
      if (this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final Object generatedComponent() {
      // The second null check inside the lock covers two threads that both saw null before one of
      // them created the manager.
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
      // Before any attach this returns null, since super.getContext() is null and contextAvailable
      // starts false.
      if (super.getContext() == null && !this.contextAvailable) {
         return null;
      }
      this.initializeComponentContext();
      return this.componentContext;
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // The superclass's default factory is passed to Hilt's DefaultViewModelFactories, and the
      // result replaces it for this fragment.
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   @CallSuper
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.initializeComponentContext();
      if (!this.injected) {
         this.injected = true;
         ((MurketAlbumDetailInjector)this.generatedComponent()).inject((MurketAlbumDetailFragment)this);
      }

   }

   @Override
   @CallSuper
   @MainThread
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper currentContext = this.componentContext;
      boolean sameActivity;
      // Activities are compared by identity (!=), so a new instance of the same Activity class
      // still fails the check.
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
         ((MurketAlbumDetailInjector)this.generatedComponent()).inject((MurketAlbumDetailFragment)this);
      }

   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
