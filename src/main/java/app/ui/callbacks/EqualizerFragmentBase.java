/*
 * Hooks a fragment into a Hilt fragment component. The component manager and a wrapped host
 * context are created lazily and reused. On first attach the component is cast to
 * EqualizerInjector and injectEqualizer receives the concrete EqualizerFragment. getContext, the
 * layout inflater and the ViewModel factory all resolve through the same wrapper and component.
 * The injected flag prevents a second injection when both onAttach overloads run.
 */
package app.ui.callbacks;


import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import jp.zenraren.android.player.ui.fragment.EqualizerFragment;

public abstract class EqualizerFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Created once in initHiltContext from the raw host context; reused for every later getContext
     * call.
     */
    public ContextWrapper hiltContext;
    /**
     * Mirrors the Hilt flag; a true value keeps getContext returning the wrapper after the base
     * context is gone.
     */
    public boolean contextReady;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public EqualizerFragmentBase() {
        super();
    }

    public EqualizerFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {
        // Fast path without locking; the re-check inside the lock prevents a second manager when
        // two threads race here.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Null is returned while the fragment has no base context and the flag has not made
        // contextReady true.
        if (super.getContext() == null && !contextReady) {
            return null;
        }

        initHiltContext();
        return hiltContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initHiltContext() {
        if (this.hiltContext == null) {
            this.hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @CallSuper
    @MainThread
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper hiltContext = this.hiltContext;
        // Passes when no wrapper exists yet or the existing wrapper belongs to this same activity;
        // otherwise it fails.
        Preconditions.checkState(
                hiltContext == null || FragmentComponentManager.findActivity(hiltContext) == activity,
                "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained."
        );
        initHiltContext();
        // Guards injection so injectEqualizer runs at most once per instance.
        if (!injected) {
            injected = true;
            ((EqualizerInjector) generatedComponent()).injectEqualizer((EqualizerFragment) this);
        }
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initHiltContext();
        // Normally already true here, because super.onAttach(context) runs onAttach(Activity)
        // first when an activity hosts the fragment.
        if (!injected) {
            injected = true;
            ((EqualizerInjector) generatedComponent()).injectEqualizer((EqualizerFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a new wrapper so layouts inflated here see this fragment's
        // component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
