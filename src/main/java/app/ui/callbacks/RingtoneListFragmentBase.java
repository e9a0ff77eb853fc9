package app.ui.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import jp.zenraren.android.player.ui.fragment.RingtoneListFragment;

/**
 * Subclasses must be RingtoneListFragment, because injection casts this to it.
 */
public abstract class RingtoneListFragmentBase extends Fragment implements k3.b_2 {
    public i3.g_2 componentContext;
    public boolean useLegacyContext;
    /**
     * Written under componentLock and read without it in g(), so volatile keeps that read
     * consistent.
     */
    public volatile i3.e_2 generatedComponent;

    public final Object componentLock = new Object();
    public boolean injected = false;

    public RingtoneListFragmentBase() {
        super();
    }

    public RingtoneListFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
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
        // Returns null only when detached and no legacy context was recorded at first init.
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
        // Later calls do nothing, so reattaching keeps the context built on first attach.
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
        // Compares the new activity against i3.e_2.b of componentContext, and a first attach
        // always passes.
        if (componentContext != null && i3.e_2.b(componentContext) != activity) {
            contextMatches = false;
        }
        B5.e_2.a(contextMatches, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        // Because the flag is marked before inject is called, a throw still leaves injected true.
        if (!injected) {
            injected = true;
            ((RingtoneListInjector) g()).inject((RingtoneListFragment) RingtoneListFragmentBase.this);
        }
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        if (!injected) {
            injected = true;
            ((RingtoneListInjector) g()).inject((RingtoneListFragment) RingtoneListFragmentBase.this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Views inflated through the clone get the new i3.g_2 as their context.
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(new i3.g_2(layoutInflater, this));
    }
}
