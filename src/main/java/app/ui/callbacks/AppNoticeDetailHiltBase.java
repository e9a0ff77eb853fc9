package app.ui.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import jp.zenraren.android.player.ui.fragment.AppNoticeDetailFragment;

/**
 * Subclasses must be AppNoticeDetailFragment; both onAttach overloads cast this to it.
 */
public abstract class AppNoticeDetailHiltBase extends Fragment implements k3.b_2 {
    public volatile i3.e_2 component;
    public final Object componentLock = new Object();
    public i3.g_2 contextWrapper;
    public boolean injected = false;
    public boolean contextReady;

    /**
     * No layout id, so the base onCreateView gives no view unless overridden.
     */
    public AppNoticeDetailHiltBase() {}

    @Override
    public final Object g() {
        if (this.component == null) {
            synchronized (this.componentLock) {
                // Double-checked: volatile read first, then again under the lock, creating one
                // component.
                if (this.component == null) {
                    this.component = new i3.e_2(this);
                }
            }
        }
        return this.component.g();
    }

    @Override
    public final Context getContext() {
        // Null before attach; once contextReady is true, the wrapper is returned even without a
        // base context.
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
        // Guards both overloads; set before injecting, so a throwing injection is not retried.
        if (!this.injected) {
            this.injected = true;
            ((AppNoticeComponent) g()).injectAppNoticeDetail((AppNoticeDetailFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new i3.g_2(onGetLayoutInflater, this));
    }

    public AppNoticeDetailHiltBase(int i) {
        super(i);
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        i3.g_2 componentContextWrapper = this.contextWrapper;
        // Before initContextWrapper, because that method keeps an old wrapper rather than
        // replacing it.
        B5.e_2.a(componentContextWrapper == null || i3.e_2.b(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((AppNoticeComponent) g()).injectAppNoticeDetail((AppNoticeDetailFragment) this);
        }
    }
}
