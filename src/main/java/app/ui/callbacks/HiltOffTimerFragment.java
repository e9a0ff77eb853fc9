package app.ui.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import jp.zenraren.android.player.ui.fragment.OffTimerFragment;

public abstract class HiltOffTimerFragment extends Fragment implements k3.b_2 {
    public final Object componentLock;
    public i3.g_2 componentContext;
    public boolean contextReady;
    public volatile i3.e_2 componentManager;
    public boolean injected;

    public HiltOffTimerFragment() {
        this.componentLock = new Object();
        this.injected = false;
    }

    public HiltOffTimerFragment(int i) {
        super(i);
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final Object g() {
        // Double-checked locking on a volatile field; one i3.e_2 per fragment, even with
        // concurrent callers.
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
        // Returns null before attach, and after detach unless contextReady was set.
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
            // Reads super.getContext(); calling the overridden getContext() would loop back into
            // initContext before componentContext is set.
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
            // Set first so only one onAttach overload runs this; the casts below throw
            // ClassCastException unless g() returns a FragmentInjectorMarker and the subclass is
            // OffTimerFragment.
            this.injected = true;
            // Nothing is injected here; only the casts and the null check remain.
            FragmentInjectorMarker injector = (FragmentInjectorMarker) g();
            OffTimerFragment fragment = (OffTimerFragment) this;
            injector.getClass();
        }
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean z = true;
        // Once built, the wrapper is never replaced, so a later attach must pass an activity equal
        // to i3.e_2.b of it.
        if (!(this.componentContext == null || i3.e_2.b(this.componentContext) == activity)) {
            z = false;
        }
        B5.e_2.a(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        if (!this.injected) {
            this.injected = true;
            // Nothing is injected here; only the casts and the null check remain.
            FragmentInjectorMarker injector = (FragmentInjectorMarker) g();
            OffTimerFragment fragment = (OffTimerFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new i3.g_2(onGetLayoutInflater, this));
    }
}
