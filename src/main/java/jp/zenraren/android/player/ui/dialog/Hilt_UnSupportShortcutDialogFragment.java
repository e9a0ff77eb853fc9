package jp.zenraren.android.player.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import h3.a_2;

import i3.e_2;
import i3.g_2;

import k3.b_2;

/**
 * Base wiring for UnSupportShortcutDialogFragment. The casts of this at attach fail unless the
 * concrete fragment subclasses this class.
 */
public abstract class Hilt_UnSupportShortcutDialogFragment extends DialogFragment implements b_2 {
   public g_2 componentContext;
   public boolean disableGetContextFix;
   public volatile e_2 componentManager;
   public final Object componentLock = new Object();
   public boolean componentInjected = false;

   public Hilt_UnSupportShortcutDialogFragment() {
   }

   @Override
   public final Object g() {
      // Double-checked locking: volatile makes the finished manager visible to other threads, and
      // the lock keeps it to a single instance.
      if(this.componentManager == null) {
         Object lock = this.componentLock;
         synchronized(lock) {
            if(this.componentManager == null) {
               this.componentManager = new e_2(this);
            }
         }
      }

      return this.componentManager.g();
   }

   @Override
   public final Context getContext() {
      // Before attach there is no context to wrap unless the fix is disabled.
      if(super.getContext() == null && !this.disableGetContextFix) {
         return null;
      }
      // The flag is only set after the wrapper exists, so a detached fragment with the flag set
      // keeps returning the wrapper from its first attach.
      this.getComponentContext();
      return this.componentContext;
   }

   public final void getComponentContext() {
      // The wrapper is built once. Later attaches keep it, along with the flag read from that
      // first context.
      if(this.componentContext == null) {
         Context context = super.getContext();
         this.componentContext = new g_2(context, this);
         this.disableGetContextFix = f3.a_2.a(super.getContext());
      }
   }

   @Override
   @CallSuper
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.getComponentContext();
      // The flag keeps injection to one run, since androidx's onAttach(Context) also calls
      // onAttach(Activity) when the host is an activity.
      if (!this.componentInjected) {
         this.componentInjected = true;
         // The injector declares no members to inject; only the type checks remain.
         UnSupportShortcutDialogFragment_GeneratedInjector injector = (UnSupportShortcutDialogFragment_GeneratedInjector)this.g();
         UnSupportShortcutDialogFragment fragment = (UnSupportShortcutDialogFragment)this;
         injector.getClass();
      }

   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return a_2.b(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // cloneInContext leaves the superclass inflater unchanged. A fresh wrapper is made on every
      // call.
      return inflater.cloneInContext(new g_2(inflater, this));
   }

   public Hilt_UnSupportShortcutDialogFragment(int contentLayoutId) {
      super(contentLayoutId);
   }

   @Override
   @CallSuper
   @MainThread
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      g_2 currentContext = this.componentContext;
      // Passes only when no wrapper exists yet, or when e_2.b of it is this same activity
      // instance.
      B5.e_2.a(currentContext == null || e_2.b(currentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.getComponentContext();
      if(!this.componentInjected) {
         this.componentInjected = true;
         UnSupportShortcutDialogFragment_GeneratedInjector injector = (UnSupportShortcutDialogFragment_GeneratedInjector)this.g();
         UnSupportShortcutDialogFragment fragment = (UnSupportShortcutDialogFragment)this;
         injector.getClass();
      }

   }
}
