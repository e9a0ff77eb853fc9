/*
 * Hilt base for LocalAlbumDetailFragment. On first attach it builds a fragment-bound
 * ContextWrapper and a FragmentComponentManager, then calls injectLocalAlbumDetail on the
 * component with this instance. From then on getContext returns that wrapper, and
 * onGetLayoutInflater and getDefaultViewModelProviderFactory hand out Hilt-aware versions. All of
 * these methods are final, so a subclass keeps the attach order: super.onAttach, then context
 * wrapping, then one-time injection.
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

import jp.zenraren.android.player.ui.fragment.LocalAlbumDetailFragment;

public abstract class InjectableLocalAlbumDetailFragment extends Fragment implements GeneratedComponentManager<Object> {
   /**
    * Volatile for the unlocked read in generatedComponent().
    */
   public volatile FragmentComponentManager componentManager;
   /**
    * Plain Object used only as the synchronized monitor in generatedComponent().
    */
   public final Object componentManagerLock = new Object();
   public boolean contextAvailable;
   /**
    * Null until the first attach; once set it is kept, which lets getContext() return it after
    * detach when contextAvailable is true.
    */
   public ContextWrapper componentContext;
   public boolean injected = false;

   public InjectableLocalAlbumDetailFragment() {
      super();
   }

   public InjectableLocalAlbumDetailFragment(int contentLayoutId) {
      super(contentLayoutId);
   }

   public final void initializeComponentContext() {
      if (this.componentContext == null) {
         // Reads super.getContext() because the overridden getContext() calls this method and
         // would re-enter it while componentContext is still null.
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
      // Each call asks the same manager, created at most once per fragment, for the component.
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
      // This throws ClassCastException if generatedComponent() does not return a LocalAlbumDetailFragmentInjector.
      if (!this.injected) {
         // Set first, so a throw from either cast or from the inject call causes no retry; casting
         // this fails for any subclass other than LocalAlbumDetailFragment.
         this.injected = true;
         ((LocalAlbumDetailFragmentInjector)this.generatedComponent()).injectLocalAlbumDetail((LocalAlbumDetailFragment)this);
      }

   }

   @Override
   @CallSuper
   @MainThread
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper currentContext = this.componentContext;
      boolean sameActivity;
      // Only an existing wrapper whose Activity differs from the new one fails; a first attach or
      // a same-Activity re-attach passes.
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
         ((LocalAlbumDetailFragmentInjector)this.generatedComponent()).injectLocalAlbumDetail((LocalAlbumDetailFragment)this);
      }

   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // The returned inflater is a clone whose context wraps the original's with this fragment, so
      // views inflated with it reach the fragment's component context.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
