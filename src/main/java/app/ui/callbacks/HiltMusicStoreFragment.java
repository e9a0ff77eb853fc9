package app.ui.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import jp.zenraren.android.player.ui.fragment.MusicStoreFragment;

/**
 * Every method here is final, so subclasses cannot bypass the context wrapping or the one-time
 * injection below.
 */
public abstract class HiltMusicStoreFragment extends Fragment implements k3.b_2 {
    public final Object componentLock;
    public i3.g_2 componentContext;
    public boolean contextReady;
    public volatile i3.e_2 componentManager;
    public boolean injected;

    public HiltMusicStoreFragment() {
        this.componentLock = new Object();
        this.injected = false;
    }

    public HiltMusicStoreFragment(int i) {
        super(i);
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final Object g() {
        // Double-checked locking on a volatile field: at most one i3.e_2 is created per fragment,
        // even under concurrent calls.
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
        // Returns null before attach, and after detach unless contextReady was set; otherwise
        // always the wrapper.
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
            // Must use super.getContext(): the overridden getContext() would re-enter initContext
            // while componentContext is still null.
            this.componentContext = new i3.g_2(super.getContext(), this);
            this.contextReady = f3.a_2.a(super.getContext());
        }
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        // Flag is set before injecting, so the two onAttach overloads inject only once.
        if (!this.injected) {
            this.injected = true;
            ((MusicStoreFragmentInjector) g()).injectMusicStoreFragment((MusicStoreFragment) this);
        }
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean z = true;
        // Null componentContext means first attach; later, i3.e_2.b of the kept wrapper must equal
        // this activity, since it is never rebuilt.
        if (!(this.componentContext == null || i3.e_2.b(this.componentContext) == activity)) {
            z = false;
        }
        B5.e_2.a(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        if (!this.injected) {
            this.injected = true;
            ((MusicStoreFragmentInjector) g()).injectMusicStoreFragment((MusicStoreFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new i3.g_2(onGetLayoutInflater, this));
    }
}
