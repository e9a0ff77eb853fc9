/*
 * Hilt base for MusicStoreAlbumDetailFragment. The first onAttach wraps the host context and
 * creates the FragmentComponentManager when first needed. It then calls
 * injectMusicStoreAlbumDetail on the component cast to MusicStoreAlbumDetailFragmentInjector, with
 * this cast to MusicStoreAlbumDetailFragment. That wrapper then backs getContext, and the inflater
 * and ViewModel factory are replaced by Hilt-aware ones. Every override is final, so subclasses
 * keep this attach sequence unchanged.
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

import jp.zenraren.android.player.ui.fragment.MusicStoreAlbumDetailFragment;

public abstract class InjectableMusicStoreAlbumDetailFragment extends Fragment implements GeneratedComponentManager<Object> {
   /**
    * Volatile so generatedComponent() can skip the lock once a manager exists.
    */
   public volatile FragmentComponentManager componentManager;
   /**
    * Lock for the one-time creation of componentManager; it is never reassigned.
    */
   public final Object componentManagerLock = new Object();
   /**
    * Computed from the host context when the wrapper is created; it governs what getContext()
    * returns after detach.
    */
   public boolean contextAvailable;
   public ContextWrapper componentContext;
   /**
    * Stays true after the first inject attempt, whether it succeeded or failed, since it is set
    * before the call.
    */
   public boolean injected = false;

   public InjectableMusicStoreAlbumDetailFragment() {
      super();
   }

   public InjectableMusicStoreAlbumDetailFragment(int contentLayoutId) {
      super(contentLayoutId);
   }

   public final void initializeComponentContext() {
      // The guard makes repeated calls cheap; both onAttach overloads and getContext() call this
      // method.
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
      // Returns whatever the single manager produces; onAttach casts it to the injector type it
      // needs.
      return this.componentManager.generatedComponent();
   }

   @Override
   public final Context getContext() {
      if (super.getContext() == null && !this.contextAvailable) {
         return null;
      }
      this.initializeComponentContext();
      // Once built, the same wrapper object is returned on every later call.
      return this.componentContext;
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   @CallSuper
   public final void onAttach(Context context) {
      // When an Activity hosts the fragment, this super call runs onAttach(Activity), which
      // usually injects before control returns here.
      super.onAttach(context);
      this.initializeComponentContext();
      if (!this.injected) {
         this.injected = true;
         ((MusicStoreAlbumDetailFragmentInjector)this.generatedComponent()).injectMusicStoreAlbumDetail((MusicStoreAlbumDetailFragment)this);
      }

   }

   @Override
   @CallSuper
   @MainThread
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper currentContext = this.componentContext;
      boolean sameActivity;
      // Fails only when a wrapper exists and points to another Activity instance; a first attach
      // passes.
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
         ((MusicStoreAlbumDetailFragmentInjector)this.generatedComponent()).injectMusicStoreAlbumDetail((MusicStoreAlbumDetailFragment)this);
      }

   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // The returned clone, not the superclass inflater, carries the fragment wrapper.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
