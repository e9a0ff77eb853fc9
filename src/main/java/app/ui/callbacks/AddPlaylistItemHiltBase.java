package app.ui.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import jp.zenraren.android.player.ui.fragment.AddMyPlaylistItemFragment;

/**
 * Subclasses must be AddMyPlaylistItemFragment; both onAttach overloads cast this to it.
 */
public abstract class AddPlaylistItemHiltBase extends Fragment implements k3.b_2 {
    public volatile i3.e_2 component;
    public final Object componentLock = new Object();
    public i3.g_2 contextWrapper;
    public boolean injected = false;
    public boolean contextReady;

    /**
     * Without a layout id the base onCreateView returns no view; subclasses needing one override
     * it.
     */
    public AddPlaylistItemHiltBase() {}

    @Override
    public final Object g() {
        if (this.component == null) {
            synchronized (this.componentLock) {
                // Rechecked while holding componentLock so concurrent callers share one component.
                if (this.component == null) {
                    this.component = new i3.e_2(this);
                }
            }
        }
        return this.component.g();
    }

    @Override
    public final Context getContext() {
        // A null base context still yields the wrapper once contextReady is true.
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
            // Built at most once; a later attach keeps this wrapper and its first context.
            this.contextWrapper = new i3.g_2(super.getContext(), this);
            this.contextReady = f3.a_2.a(super.getContext());
        }
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        // Flag set first: injection runs once and is not retried if it throws.
        if (!this.injected) {
            this.injected = true;
            ((AddPlaylistItemComponent) g()).injectAddMyPlaylistItem((AddMyPlaylistItemFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new i3.g_2(onGetLayoutInflater, this));
    }

    public AddPlaylistItemHiltBase(int i) {
        super(i);
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Compared before initContextWrapper, which never replaces an existing wrapper.
        i3.g_2 componentContextWrapper = this.contextWrapper;
        B5.e_2.a(componentContextWrapper == null || i3.e_2.b(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((AddPlaylistItemComponent) g()).injectAddMyPlaylistItem((AddMyPlaylistItemFragment) this);
        }
    }
}
