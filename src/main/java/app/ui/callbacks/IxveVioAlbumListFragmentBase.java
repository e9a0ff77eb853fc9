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
 * Subclasses must be SearchMusicFragment, the type passed to DataInjector.inject.
 */
public abstract class IxveVioAlbumListFragmentBase extends Fragment implements k3.b_2 {
    public i3.g_2 componentContext;
    public boolean useLegacyContext;
    /**
     * volatile gives safe publication for the double-checked creation in g().
     */
    public volatile i3.e_2 generatedComponent;
    public final Object componentLock = new Object();

    public boolean injected = false;

    public IxveVioAlbumListFragmentBase() {
        // The sole constructor, and it passes the fixed content layout id to Fragment(int).
        super(2131558518);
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
        // Returns null only when detached and useLegacyContext was never set.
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
        // componentContext is created once and kept across detach and reattach.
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
        // This runs before initComponentContext, so componentContext is null only on the first
        // attach.
        if (componentContext != null && i3.e_2.b(componentContext) != activity) {
            contextMatches = false;
        }
        B5.e_2.a(contextMatches, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        if (!injected) {
            injected = true;
            ((DataInjector) g()).inject((SearchMusicFragment) IxveVioAlbumListFragmentBase.this);
        }
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        if (!injected) {
            // The flag is set before inject, so a failing inject is not retried.
            injected = true;
            ((DataInjector) g()).inject((SearchMusicFragment) IxveVioAlbumListFragmentBase.this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone gets a new i3.g_2, and the inflater from super is left as it is.
        return layoutInflater.cloneInContext(new i3.g_2(layoutInflater, this));
    }
}
