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
 * Subclasses must implement InjectionTarget2, or the cast in onAttach throws ClassCastException.
 */
public abstract class BaseHiltFragmentThree extends Fragment implements k3.b_2 {
    public volatile i3.e_2 component;
    public final Object componentLock = new Object();
    public i3.g_2 contextWrapper;
    public boolean injected = false;
    public boolean contextReady;

    /**
     * Layout id given to Fragment's content-layout constructor, so the base onCreateView inflates
     * it.
     */
    public BaseHiltFragmentThree() {
        super(2131558520);
    }

    @Override
    public final Object g() {
        if (this.component == null) {
            synchronized (this.componentLock) {
                // Second null check inside the lock; the volatile read outside keeps the fast path
                // lock-free.
                if (this.component == null) {
                    this.component = new i3.e_2(this);
                }
            }
        }
        return this.component.g();
    }

    @Override
    public final Context getContext() {
        // Null only while no base context exists and contextReady is still false.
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
        // The injected flag covers both onAttach overloads, which may both run for one attach.
        if (!this.injected) {
            this.injected = true;
            ((PlayerFragmentComponent) g()).injectTarget((InjectionTarget2) this);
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
        // Must run before initContextWrapper, which would otherwise leave an old wrapper in place
        // unchecked.
        B5.e_2.a(componentContextWrapper == null || i3.e_2.b(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((PlayerFragmentComponent) g()).injectTarget((InjectionTarget2) this);
        }
    }
}
