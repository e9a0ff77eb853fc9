package app.ui.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import jp.zenraren.android.player.ui.fragment.ImageListFragment;

/**
 * Final lifecycle hooks supply ImageListFragment with its component, a wrapped context and
 * one-time injection. Only that class may extend this, or the casts fail.
 */
public abstract class ImageListFragmentBase extends Fragment implements k3.b_2 {
    public i3.g_2 hiltContext;
    public boolean contextReady;
    public volatile i3.e_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public ImageListFragmentBase() {
        super();
    }

    public ImageListFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object g() {
        // Double-checked locking: volatile publishes the instance and the lock keeps it to one per
        // fragment.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new i3.e_2(this);
                }
            }
        }
        return componentManager.g();
    }

    @Override
    public final Context getContext() {
        // Before attach, callers get null rather than a wrapper around a null base.
        if (super.getContext() == null && !contextReady) {
            return null;
        }

        initHiltContext();
        return hiltContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return h3.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initHiltContext() {
        if (this.hiltContext == null) {
            // Runs once, so a later attach keeps this wrapper.
            this.hiltContext = new i3.g_2(super.getContext(), this);
            this.contextReady = f3.a_2.a(super.getContext());
        }
    }

    @CallSuper
    @MainThread
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        i3.g_2 hiltContext = this.hiltContext;
        // Passes only if no wrapper exists yet or its base is this same activity.
        B5.e_2.a(
                hiltContext == null || i3.e_2.b(hiltContext) == activity,
                "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained."
        );
        initHiltContext();
        // Both overloads may run for one attach. The flag is set before injecting, so a throwing
        // inject is never retried.
        if (!injected) {
            injected = true;
            ((ImageListFragmentInjector) g()).injectImageListFragment((ImageListFragment) this);
        }
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initHiltContext();
        if (!injected) {
            injected = true;
            ((ImageListFragmentInjector) g()).injectImageListFragment((ImageListFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new i3.g_2(inflater, this));
    }
}
