package app.ui.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Subclasses must be SearchResultFragment, which both onAttach overrides cast this to.
 */
public abstract class SettingsFragmentBase extends Fragment implements k3.b_2 {
    public i3.g_2 componentContext;
    public boolean useLegacyContext;
    /**
     * volatile so that the unlocked read in g() never sees a half-built instance.
     */
    public volatile i3.e_2 generatedComponent;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public SettingsFragmentBase() {
        // Passes a fixed content layout id to Fragment(int), and no constructor omits the layout.
        super(2131558515);
    }

    @Override
    public final Object g() {
        // Creates the i3.e_2 lazily, at most once, on the first g() call.
        if (generatedComponent == null) {
            synchronized (componentLock) {
                if (generatedComponent == null) {
                    generatedComponent = new i3.e_2(this);
                }
            }
        }
        return generatedComponent.g();
    }

    @Override
    public final Context getContext() {
        // A null here means the fragment is detached and useLegacyContext was never set true.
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
        // Skipped on the first attach, since componentContext is still null.
        if (componentContext != null && i3.e_2.b(componentContext) != activity) {
            contextMatches = false;
        }
        B5.e_2.a(contextMatches, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        if (!injected) {
            injected = true;
            ((PlaylistFragmentInjector) g()).inject((SearchResultFragment) SettingsFragmentBase.this);
        }
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        // injected is never reset, so injection happens once per instance.
        if (!injected) {
            injected = true;
            ((PlaylistFragmentInjector) g()).inject((SearchResultFragment) SettingsFragmentBase.this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(new i3.g_2(layoutInflater, this));
    }
}
