/*
 * Base binding for the library sync progress view. It holds that view and the bindable
 * mSyncViewModel, and SyncProgressBinding supplies the setter and the rebind logic.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.StatefulViewModel;
import jp.zenraren.android.player.ui.view.compose.SettingsLibrarySyncProgressView;

public abstract class AbstractSyncProgressBinding extends ViewDataBinding {
    @NonNull
    public final SettingsLibrarySyncProgressView progressView;
    @Bindable
    public StatefulViewModel mSyncViewModel;

    public AbstractSyncProgressBinding(DataBindingComponent _bindingComponent, View _root
        , SettingsLibrarySyncProgressView progressView
    ) {
        // 0 observable slots: nothing in this binding is tracked for changes, so only explicit
        // invalidation schedules a rebind.
        super((Object) _bindingComponent, _root, 0);
        this.progressView = progressView;
    }

    public abstract void setSyncViewModel(@Nullable StatefulViewModel syncViewModel);
}
