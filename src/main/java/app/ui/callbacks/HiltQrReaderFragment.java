package app.ui.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import jp.zenraren.android.player.ui.fragment.QrReaderFragment;

/**
 * Subclasses must be QrReaderFragment, because both onAttach overrides cast this to it.
 */
public abstract class HiltQrReaderFragment extends Fragment implements k3.b_2 {
    public i3.g_2 componentContext;
    public boolean useLegacyContext;
    /**
     * This is volatile so that a thread passing the unlocked null check in g() sees a fully built
     * instance.
     */
    public volatile i3.e_2 generatedComponent;

    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltQrReaderFragment() {
        super();
    }

    public HiltQrReaderFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object g() {
        // Only one i3.e_2 is ever created, and once it is set, calls skip the lock.
        if (generatedComponent == null) {
            synchronized(componentLock) {
                if (generatedComponent == null) {
                    generatedComponent = new i3.e_2(this);
                }
            }
        }
        return generatedComponent.g();
    }

    @Override
    public final Context getContext() {
        // useLegacyContext becomes true only in initComponentContext, so a null super context
        // returns null unless componentContext already exists.
        if (super.getContext() == null && !useLegacyContext) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return h3.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initComponentContext() {
        // Built once and never replaced, so the first attach fixes which context it wraps.
        if (componentContext == null) {
            componentContext = new i3.g_2(super.getContext(), this);
            useLegacyContext = f3.a_2.a(super.getContext());
        }
    }

    @CallSuper
    @MainThread
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean contextMatches = true;
        if (componentContext != null && i3.e_2.b(componentContext) != activity) {
            contextMatches = false;
        }
        B5.e_2.a(contextMatches, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        // Set before injecting, so the two onAttach overloads inject at most once, even if the
        // call throws.
        if (!injected) {
            injected = true;
            ((QrReaderInjector) g()).injectQrReader((QrReaderFragment) HiltQrReaderFragment.this);
        }
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        if (!injected) {
            injected = true;
            ((QrReaderInjector) g()).injectQrReader((QrReaderFragment) HiltQrReaderFragment.this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(new i3.g_2(layoutInflater, this));
    }
}
