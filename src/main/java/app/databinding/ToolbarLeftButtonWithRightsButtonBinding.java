/*
 * Declares a toolbar with title and subtitle TextViews and a bindable TextEditViewModel, leaving
 * setViewModel to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.TextEditViewModel;

public abstract class ToolbarLeftButtonWithRightsButtonBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final Toolbar toolbar;
    @Bindable
    public TextEditViewModel viewModel;
    public ToolbarLeftButtonWithRightsButtonBinding(DataBindingComponent bindingComponent, View root, TextView titleText, TextView subtitleText, Toolbar toolbar) {
        // Three local field slots are reserved, so the implementation's onFieldChange ids must be
        // 0 to 2.
        super((Object) bindingComponent, root, 3);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }
/**
 * Sets the bindable view model.
 * @param viewModel new value
 */

    public abstract void setViewModel(@Nullable()
    TextEditViewModel viewModel);
}
