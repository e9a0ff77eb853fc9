package app.ui.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import jp.zenraren.android.player.ui.fragment.RecochokuAlbumDetailFragment;

/**
 * Subclasses must be RecochokuAlbumDetailFragment, the type both onAttach overrides cast this to.
 */
public abstract class RecochokuAlbumDetailFragmentBase extends Fragment implements k3.b_2 {
    public i3.g_2 componentContext;
    public boolean useLegacyContext;
    /**
     * Read outside the lock in g(), so it is volatile to make a published instance fully visible.
     */
    public volatile i3.e_2 generatedComponent;

    public final Object componentLock = new Object();
    public boolean injected = false;

    public RecochokuAlbumDetailFragmentBase() {
        super();
    }

    public RecochokuAlbumDetailFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object g() {
        // Checked twice around componentLock, so there is at most one i3.e_2 per fragment.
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
        // Returns null only while detached and before useLegacyContext was ever set.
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
        // False only on a repeat attach whose activity differs from i3.e_2.b of the existing
        // componentContext.
        if (componentContext != null && i3.e_2.b(componentContext) != activity) {
            contextMatches = false;
        }
        B5.e_2.a(contextMatches, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        if (!injected) {
            // The flag is set first, so a second onAttach of either overload skips injection.
            injected = true;
            ((RecochokuAlbumDetailFragmentInjector) g()).injectRecochokuAlbumDetail((RecochokuAlbumDetailFragment) RecochokuAlbumDetailFragmentBase.this);
        }
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        if (!injected) {
            injected = true;
            ((RecochokuAlbumDetailFragmentInjector) g()).injectRecochokuAlbumDetail((RecochokuAlbumDetailFragment) RecochokuAlbumDetailFragmentBase.this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // A fresh i3.g_2 is built per call, and cloneInContext leaves the original inflater
        // unchanged.
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(new i3.g_2(layoutInflater, this));
    }
}
