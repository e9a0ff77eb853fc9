package app.ui.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import jp.zenraren.android.player.ui.fragment.SoundQualityFragment;

/**
 * Subclasses must be SoundQualityFragment; both onAttach overloads cast this to it.
 */
public abstract class SoundQualityHiltBase extends Fragment implements k3.b_2 {
    public volatile i3.e_2 component;
    public final Object componentLock = new Object();
    public i3.g_2 contextWrapper;
    public boolean injected = false;
    public boolean contextReady;

    public SoundQualityHiltBase() {}

    @Override
    public final Object g() {
        if (this.component == null) {
            synchronized (this.componentLock) {
                // Rechecked under componentLock so one component is created even under races.
                if (this.component == null) {
                    this.component = new i3.e_2(this);
                }
            }
        }
        return this.component.g();
    }

    @Override
    public final Context getContext() {
        // Null before attach unless contextReady was already set true.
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
        if (!this.injected) {
            // Set first, so this block runs once across both onAttach overloads.
            this.injected = true;
            // Nothing to inject here; only the component and this fragment are checked.
            SoundQualityComponent soundQualityComponent = (SoundQualityComponent) g();
            // Throws ClassCastException if this is not a SoundQualityFragment.
            SoundQualityFragment fragment = (SoundQualityFragment) this;
            // Throws NullPointerException if g() returned null; the cast above fails on any other
            // component type.
            soundQualityComponent.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Each call wraps the inflater in a new context instead of reusing contextWrapper.
        return onGetLayoutInflater.cloneInContext(new i3.g_2(onGetLayoutInflater, this));
    }

    public SoundQualityHiltBase(int i) {
        super(i);
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        i3.g_2 componentContextWrapper = this.contextWrapper;
        // Checked before initContextWrapper, which keeps an existing wrapper rather than
        // rebuilding it.
        B5.e_2.a(componentContextWrapper == null || i3.e_2.b(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            // Nothing to inject here; only the component and this fragment are checked.
            SoundQualityComponent soundQualityComponent = (SoundQualityComponent) g();
            SoundQualityFragment fragment = (SoundQualityFragment) this;
            soundQualityComponent.getClass();
        }
    }
}
