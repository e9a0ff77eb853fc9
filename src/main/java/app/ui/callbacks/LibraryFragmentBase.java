package app.ui.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import jp.zenraren.android.player.ui.fragment.LibraryFragment;

/**
 * Final lifecycle hooks supply LibraryFragment with its component, a wrapped context and one-time
 * injection. Any other subclass fails the casts in onAttach.
 */
public abstract class LibraryFragmentBase extends Fragment implements k3.b_2 {
    public i3.g_2 hiltContext;
    public boolean contextReady;
    public volatile i3.e_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public LibraryFragmentBase() {
        super();
    }

    public LibraryFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object g() {
        // Volatile plus the lock gives exactly one component per fragment, even under concurrent
        // calls.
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
        // Null before attach, unless a wrapper was already built.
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
            // Only the first call builds the wrapper. contextReady reflects the base context at
            // that moment.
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
        // A retained fragment re-attached to a new activity would keep a stale wrapper, so this
        // requires the same activity.
        B5.e_2.a(
                hiltContext == null || i3.e_2.b(hiltContext) == activity,
                "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained."
        );
        initHiltContext();
        // Guards against injecting twice when both overloads run. It is set first, so a failure is
        // not retried.
        if (!injected) {
            injected = true;
            ((LibraryFragmentInjector) g()).inject((LibraryFragment) this);
        }
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initHiltContext();
        if (!injected) {
            injected = true;
            ((LibraryFragmentInjector) g()).inject((LibraryFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new i3.g_2(inflater, this));
    }
}
