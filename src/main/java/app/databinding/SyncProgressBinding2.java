/*
 * Declares the progress view and the bindable StatefulViewModel for a sync progress layout;
 * subclasses supply setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.StatefulViewModel;
import jp.zenraren.android.player.ui.view.compose.SettingsSelectedLibrarySyncProgressView;

public abstract class SyncProgressBinding2 extends ViewDataBinding {
    @NonNull
    public final SettingsSelectedLibrarySyncProgressView progressView;
    @Bindable
    public StatefulViewModel viewModel;
    public SyncProgressBinding2(DataBindingComponent bindingComponent, View root, SettingsSelectedLibrarySyncProgressView progressView) {
        // Zero local field slots: this binding observes no LiveData or observable fields.
        super((Object) bindingComponent, root, 0);
        this.progressView = progressView;
    }
/**
 * Sets the bindable view model.
 * @param viewModel new value
 */

    public abstract void setViewModel(@Nullable()
    StatefulViewModel viewModel);
}
