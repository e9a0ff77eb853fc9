package app.ui.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import jp.zenraren.android.player.ui.fragment.SearchFragment;

/**
 * Subclasses must be SearchFragment, the type that injection casts this to.
 */
public abstract class SearchFragmentBase extends Fragment implements k3.b_2 {
    public i3.g_2 componentContext;
    public boolean useLegacyContext;
    public volatile i3.e_2 generatedComponent;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public SearchFragmentBase() {
        super();
    }

    public SearchFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object g() {
        if (generatedComponent == null) {
            // The lock is entered only while the field is null, and once created, the same i3.e_2
            // serves every call.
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
        // Null only while detached with useLegacyContext false.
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
        // The body runs once, and both fields then stay fixed for the instance.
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
        // A repeat attach to an activity other than i3.e_2.b of componentContext sets this false.
        if (componentContext != null && i3.e_2.b(componentContext) != activity) {
            contextMatches = false;
        }
        B5.e_2.a(contextMatches, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        // injected is set first, so each instance is injected at most once.
        if (!injected) {
            injected = true;
            ((SearchFragmentInjector) g()).inject((SearchFragment) SearchFragmentBase.this);
        }
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        if (!injected) {
            injected = true;
            ((SearchFragmentInjector) g()).inject((SearchFragment) SearchFragmentBase.this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(new i3.g_2(layoutInflater, this));
    }
}
