package app.ui.callbacks;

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
 * Base for MurketStoreFragment only. The onAttach casts throw for other subclasses or if g() is
 * not a MurketStoreInjector.
 */
public abstract class InjectableMurketStoreFragment extends Fragment implements k3.b_2 {
   /**
    * Volatile so the unlocked check in g() is sound.
    */
   public volatile i3.e_2 componentManager;
   public final Object componentManagerLock = new Object();
   public boolean contextAvailable;
   public i3.g_2 componentContext;
   public boolean injected = false;

   public InjectableMurketStoreFragment() {
      super();
   }

   public InjectableMurketStoreFragment(int contentLayoutId) {
      super(contentLayoutId);
   }

   /**
    * The wrapper and contextAvailable are set on the first call only.
    */
   public final void initializeComponentContext() {
      if (this.componentContext == null) {
         this.componentContext = new i3.g_2(super.getContext(), this);
         this.contextAvailable = f3.a_2.a(super.getContext());
      }
   }

   @Override
   public final Object g() {
      // Double-checked locking keeps a single manager per fragment.
      if (this.componentManager == null) {
         synchronized (this.componentManagerLock) {
            if (this.componentManager == null) {
               this.componentManager = new i3.e_2(this);
            }
         }
      }
      return this.componentManager.g();
   }

   @Override
   public final Context getContext() {
      // Before attach this returns null unless contextAvailable is already true.
      if (super.getContext() == null && !this.contextAvailable) {
         return null;
      }
      this.initializeComponentContext();
      return this.componentContext;
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return h3.a_2.b(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   @CallSuper
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.initializeComponentContext();
      if (!this.injected) {
         // Both overloads may run on one attach. This flag lets only the first inject.
         this.injected = true;
         ((MurketStoreInjector)this.g()).injectMurketStore((MurketStoreFragment)this);
      }

   }

   @Override
   @CallSuper
   @MainThread
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      i3.g_2 currentContext = this.componentContext;
      boolean sameActivity;
      // True on first attach, when componentContext is still null.
      if (currentContext != null && i3.e_2.b(currentContext) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      B5.e_2.a(
         sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
      );
      // Comes after the check so it never compares a just-built wrapper.
      this.initializeComponentContext();
      if (!this.injected) {
         this.injected = true;
         ((MurketStoreInjector)this.g()).injectMurketStore((MurketStoreFragment)this);
      }

   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      return inflater.cloneInContext(new i3.g_2(inflater, this));
   }
}
