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
 * Subclasses must be SearchArtistFragment, because both onAttach overrides cast this to it before
 * injecting.
 */
public abstract class PlaylistDetailFragmentBase extends Fragment implements k3.b_2 {
    public i3.g_2 componentContext;
    public boolean useLegacyContext;
    /**
     * volatile is required for the double-checked creation in g().
     */
    public volatile i3.e_2 generatedComponent;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public PlaylistDetailFragmentBase() {
        // The only constructor, and it always passes this fixed content layout id to
        // Fragment(int).
        super(2131558516);
    }

    @Override
    public final Object g() {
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
        // Once initComponentContext has set useLegacyContext, this keeps returning
        // componentContext after the host context is gone.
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
        // Checked before initComponentContext runs, because that call would make componentContext
        // non-null even on the first attach.
        if (componentContext != null && i3.e_2.b(componentContext) != activity) {
            contextMatches = false;
        }
        B5.e_2.a(contextMatches, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        // Set before inject, so neither overload injects twice.
        if (!injected) {
            injected = true;
            ((PlaylistDetailInjector) g()).inject((SearchArtistFragment) PlaylistDetailFragmentBase.this);
        }
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        if (!injected) {
            injected = true;
            ((PlaylistDetailInjector) g()).inject((SearchArtistFragment) PlaylistDetailFragmentBase.this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call builds a new i3.g_2 around this inflater.
        return layoutInflater.cloneInContext(new i3.g_2(layoutInflater, this));
    }
}
