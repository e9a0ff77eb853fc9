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
 * Subclasses must implement InjectionTarget, or the casts in onAttach fail.
 */
public abstract class BaseHiltFragmentTwo extends Fragment implements k3.b_2 {
    /**
     * Volatile so other threads see the component only once fully built.
     */
    public volatile i3.e_2 component;
    public final Object componentLock = new Object();
    public i3.g_2 contextWrapper;
    public boolean injected = false;
    public boolean contextReady;

    public BaseHiltFragmentTwo() {
        super(2131558518);
    }

    @Override
    public final Object g() {
        if (this.component == null) {
            synchronized (this.componentLock) {
                // Second check under the lock stops two threads each building a component.
                if (this.component == null) {
                    this.component = new i3.e_2(this);
                }
            }
        }
        return this.component.g();
    }

    @Override
    public final Context getContext() {
        // Null before the first attach unless contextReady was already set by initContextWrapper.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return h3.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new i3.g_2(super.getContext(), this);
            this.contextReady = f3.a_2.a(super.getContext());
        }
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        // Guards both onAttach overloads; set first, so a throwing injection is never retried.
        if (!this.injected) {
            this.injected = true;
            ((ItemFragmentComponent) g()).injectTarget((InjectionTarget) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new i3.g_2(onGetLayoutInflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        i3.g_2 componentContextWrapper = this.contextWrapper;
        // Checked before initContextWrapper, since that method keeps an existing wrapper rather
        // than rebuilding it.
        B5.e_2.a(componentContextWrapper == null || i3.e_2.b(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((ItemFragmentComponent) g()).injectTarget((InjectionTarget) this);
        }
    }
}
