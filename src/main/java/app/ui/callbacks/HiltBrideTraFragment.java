package app.ui.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import jp.zenraren.android.player.ui.fragment.BrideTraFragment;

public abstract class HiltBrideTraFragment extends Fragment implements k3.b_2 {
    public final Object componentLock;
    public i3.g_2 componentContext;
    public boolean contextReady;
    public volatile i3.e_2 componentManager;
    public boolean injected;

    public HiltBrideTraFragment() {
        this.componentLock = new Object();
        this.injected = false;
    }

    public HiltBrideTraFragment(int i) {
        super(i);
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final Object g() {
        // Double-checked locking with a volatile field, so only one i3.e_2 is ever created here.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new i3.e_2(this);
                }
            }
        }
        return this.componentManager.g();
    }

    @Override
    public final Context getContext() {
        // Null before attach and after detach, unless contextReady was set by initContext.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        initContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return h3.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContext() {
        if (this.componentContext == null) {
            // Must read super.getContext(); this class's getContext() would call initContext again
            // with componentContext still null.
            this.componentContext = new i3.g_2(super.getContext(), this);
            this.contextReady = f3.a_2.a(super.getContext());
        }
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        if (!this.injected) {
            // Marked before injecting so the other onAttach overload does not inject twice; g()
            // must return a BrideTraInjector.
            this.injected = true;
            ((BrideTraInjector) g()).inject((BrideTraFragment) this);
        }
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean z = true;
        // The wrapper is created once and kept, so any re-attach must pass the activity i3.e_2.b
        // returns for it.
        if (!(this.componentContext == null || i3.e_2.b(this.componentContext) == activity)) {
            z = false;
        }
        B5.e_2.a(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        if (!this.injected) {
            this.injected = true;
            ((BrideTraInjector) g()).inject((BrideTraFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new i3.g_2(onGetLayoutInflater, this));
    }
}
