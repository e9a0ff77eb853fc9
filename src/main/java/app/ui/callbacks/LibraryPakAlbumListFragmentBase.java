/*
 * Supplies dependency-injection plumbing for a fragment subclass. On attach it wraps the host
 * context in a component-aware ContextWrapper and lazily creates one FragmentComponentManager. The
 * first time only, it casts this fragment to SearchMusicFragment and hands it to the component's
 * DataInjector.inject. The wrapper stored in componentContext is what getContext() returns and
 * what the layout inflater is rebound to, and the default ViewModel factory is wrapped through
 * DefaultViewModelFactories. This class never clears that state, so attaching to a second activity
 * fails the precondition in onAttach(Activity).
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

public abstract class LibraryPakAlbumListFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    public boolean useLegacyContext;
    /**
     * volatile gives safe publication for the double-checked creation in generatedComponent().
     */
    public volatile FragmentComponentManager generatedComponent;
    public final Object componentLock = new Object();

    public boolean injected = false;

    public LibraryPakAlbumListFragmentBase() {
        // Passes a fixed id to Fragment(int), which AndroidX's default onCreateView inflates as
        // the content view.
        super(2131558518);
    }

    @Override
    public final Object generatedComponent() {
        if (generatedComponent == null) {
            synchronized (componentLock) {
                if (generatedComponent == null) {
                    generatedComponent = new FragmentComponentManager(this);
                }
            }
        }
        // Returns the component object held by the manager, not the manager itself; onAttach casts
        // this result to DataInjector.
        return generatedComponent.generatedComponent();
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !useLegacyContext) {
            return null;
        }
        initComponentContext();
        // Callers get the ContextWrapper built in initComponentContext(), not the context returned
        // by super.getContext().
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read from the same host context at the same moment as the wrapper, and fixed
            // afterwards because the null check skips later calls.
            useLegacyContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @CallSuper
    @MainThread
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean contextMatches = true;
        if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
            contextMatches = false;
        }
        // Fails with the given message when a retained fragment is re-attached to a different
        // activity.
        Preconditions.checkState(contextMatches, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        if (!injected) {
            injected = true;
            ((DataInjector) generatedComponent()).inject((SearchMusicFragment) LibraryPakAlbumListFragmentBase.this);
        }
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        if (!injected) {
            injected = true;
            ((DataInjector) generatedComponent()).inject((SearchMusicFragment) LibraryPakAlbumListFragmentBase.this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone gets a new ContextWrapper, and the inflater from super is left as it is.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
