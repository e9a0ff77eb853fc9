package app.ui.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import jp.zenraren.android.player.ui.fragment.AlbumListFragment;

/**
 * Subclasses must be AlbumListFragment, and g() must yield an AlbumListComponent2, or onAttach
 * throws.
 */
public abstract class AlbumListHiltBase extends Fragment implements k3.b_2 {
    public volatile i3.e_2 component;
    public final Object componentLock = new Object();
    public i3.g_2 contextWrapper;
    public boolean injected = false;
    public boolean contextReady;

    /**
     * No layout id here; use the int constructor to have the base onCreateView inflate one.
     */
    public AlbumListHiltBase() {}

    @Override
    public final Object g() {
        if (this.component == null) {
            synchronized (this.componentLock) {
                // Second check inside the lock keeps component creation to one.
                if (this.component == null) {
                    this.component = new i3.e_2(this);
                }
            }
        }
        return this.component.g();
    }

    @Override
    public final Context getContext() {
        // Null only until a base context appears or contextReady turns true.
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
        // Set before injecting, so a failed injection is not attempted again on reattach.
        if (!this.injected) {
            this.injected = true;
            ((AlbumListComponent2) g()).injectAlbumList((AlbumListFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new i3.g_2(onGetLayoutInflater, this));
    }

    public AlbumListHiltBase(int i) {
        super(i);
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        i3.g_2 componentContextWrapper = this.contextWrapper;
        // Runs before initContextWrapper, which leaves an existing wrapper untouched.
        B5.e_2.a(componentContextWrapper == null || i3.e_2.b(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((AlbumListComponent2) g()).injectAlbumList((AlbumListFragment) this);
        }
    }
}
