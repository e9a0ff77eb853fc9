/*
 * Hilt base for LyricsFragment, built on Material's BottomSheetDialogFragment rather than a plain
 * Fragment. The first onAttach wraps the host context and lazily creates a
 * FragmentComponentManager. It then calls injectLyrics on the generated component cast to
 * LyricsFragmentInjector, passing this cast to LyricsFragment. The wrapper then serves getContext,
 * and the inflater and default ViewModel factory are swapped for Hilt-aware ones.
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
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import jp.zenraren.android.player.ui.fragment.LyricsFragment;

public abstract class InjectableLyricsBottomSheetFragment extends BottomSheetDialogFragment implements GeneratedComponentManager<Object> {
   /**
    * Volatile so generatedComponent() can test it without holding the lock.
    */
   public volatile FragmentComponentManager componentManager;
   /**
    * Monitor shared by calls to generatedComponent(); the field is final, so the lock object never
    * changes.
    */
   public final Object componentManagerLock = new Object();
   public boolean contextAvailable;
   public ContextWrapper componentContext;
   /**
    * Becomes true in whichever onAttach overload runs first; the other overload then skips
    * injection.
    */
   public boolean injected = false;

   /**
    * Only a no-argument constructor is provided, unlike the layout-id constructors of the other
    * base classes in this package.
    */
   public InjectableLyricsBottomSheetFragment() {
      super();
   }

   public final void initializeComponentContext() {
      if (this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         // Computed once along with the wrapper; later changes to the host context do not update
         // it.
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
      // Returns null only when both hold: there is no host context and contextAvailable is false,
      // as before the first attach.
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
      // super.onAttach(context) runs first; AndroidX calls onAttach(Activity) from it when an
      // Activity hosts the fragment, so injection often happens there.
      super.onAttach(context);
      this.initializeComponentContext();
      if (!this.injected) {
         this.injected = true;
         ((LyricsFragmentInjector)this.generatedComponent()).injectLyrics((LyricsFragment)this);
      }

   }

   @Override
   @CallSuper
   @MainThread
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper currentContext = this.componentContext;
      boolean sameActivity;
      // Re-attaching to the same Activity instance passes; any other instance triggers
      // IllegalStateException from checkState.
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
         ((LyricsFragmentInjector)this.generatedComponent()).injectLyrics((LyricsFragment)this);
      }

   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
      // The inflater comes from the dialog fragment superclass and is cloned with a wrapper bound
      // to this fragment.
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
