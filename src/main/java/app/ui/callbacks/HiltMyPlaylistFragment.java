package app.ui.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import jp.zenraren.android.player.ui.fragment.MyPlaylistFragment;

public abstract class HiltMyPlaylistFragment extends Fragment implements k3.b_2 {
    public final Object componentLock;
    public i3.g_2 componentContext;
    public boolean contextReady;
    public volatile i3.e_2 componentManager;
    public boolean injected;

    public HiltMyPlaylistFragment() {
        this.componentLock = new Object();
        this.injected = false;
    }

    public HiltMyPlaylistFragment(int i) {
        super(i);
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final Object g() {
        // Double-checked locking; the volatile field keeps the unlocked read from seeing a partly
        // built i3.e_2.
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
        // Null only while the host context is absent and contextReady is false.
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
            // super.getContext() is required; the override would recurse into initContext while
            // componentContext is null.
            this.componentContext = new i3.g_2(super.getContext(), this);
            // Computed once, from the host context at first initialization; later attaches never
            // update it.
            this.contextReady = f3.a_2.a(super.getContext());
        }
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        // One-time guard shared by both onAttach overloads.
        if (!this.injected) {
            this.injected = true;
            ((MyPlaylistFragmentInjector) g()).inject((MyPlaylistFragment) this);
        }
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean z = true;
        // The wrapper is built once, so a later attach must pass the activity matching i3.e_2.b of
        // that wrapper.
        if (!(this.componentContext == null || i3.e_2.b(this.componentContext) == activity)) {
            z = false;
        }
        B5.e_2.a(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        if (!this.injected) {
            this.injected = true;
            ((MyPlaylistFragmentInjector) g()).inject((MyPlaylistFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new i3.g_2(onGetLayoutInflater, this));
    }
}
