/*
 * Gives QrReaderFragment its dependency-injection wiring, acting as the holder of a fragment
 * component. Either onAttach overload builds a component-backed ContextWrapper once. Then, guarded
 * by the injected flag, it obtains the lazily created component through generatedComponent(),
 * casts it to QrReaderInjector and injects this fragment. getContext() and onGetLayoutInflater()
 * hand out that wrapper instead of the host context, and the ViewModel factory is wrapped the same
 * way. Nothing here resets these fields after attach, so an instance is tied to one host activity.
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

import jp.zenraren.android.player.ui.fragment.QrReaderFragment;

public abstract class HiltQrReaderFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Created by the first initComponentContext() call and kept for the instance's lifetime, so
     * every later getContext() returns this same wrapper.
     */
    public ContextWrapper componentContext;
    public boolean useLegacyContext;
    /**
     * This is volatile so that a thread passing the unlocked null check in generatedComponent() sees a fully built
     * instance.
     */
    public volatile FragmentComponentManager generatedComponent;

    public final Object componentLock = new Object();
    /**
     * Set before the inject call, so a second onAttach, through either overload, never injects
     * again.
     */
    public boolean injected = false;

    public HiltQrReaderFragment() {
        super();
    }

    public HiltQrReaderFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {
        // Only one FragmentComponentManager is ever created, and once it is set, calls skip the lock.
        if (generatedComponent == null) {
            synchronized(componentLock) {
                if (generatedComponent == null) {
                    generatedComponent = new FragmentComponentManager(this);
                }
            }
        }
        return generatedComponent.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before the first attach, the host context is null and useLegacyContext is still false,
        // so null is returned; once the flag is true, the stored wrapper keeps being returned even
        // after the host context is gone.
        if (super.getContext() == null && !useLegacyContext) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            useLegacyContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @CallSuper
    @MainThread
    @Override
    public final void onAttach(Activity activity) {
        // AndroidX Fragment.onAttach(Context) calls this overload when there is a host activity,
        // so on a normal attach this body injects first and the later onAttach(Context) finds
        // injected already true.
        super.onAttach(activity);
        boolean contextMatches = true;
        if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
            contextMatches = false;
        }
        Preconditions.checkState(contextMatches, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        if (!injected) {
            injected = true;
            ((QrReaderInjector) generatedComponent()).injectQrReader((QrReaderFragment) HiltQrReaderFragment.this);
        }
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        if (!injected) {
            injected = true;
            ((QrReaderInjector) generatedComponent()).injectQrReader((QrReaderFragment) HiltQrReaderFragment.this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
