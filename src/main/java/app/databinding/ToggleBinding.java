/*
 * Abstract binding for a settings row pairing a switch with a label; ToggleItemBinding keeps the
 * switch and the view model's checked LiveData in step.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.SettingsSwitchViewModel;

public abstract class ToggleBinding extends ViewDataBinding {
    @Bindable
    public SettingsSwitchViewModel viewModel;
    @NonNull
    public final SwitchCompat switchView;
    @NonNull
    public final TextView labelView;

    public ToggleBinding(DataBindingComponent component, View view, SwitchCompat switchView, TextView labelView) {
        // One observable slot, which ToggleItemBinding uses for the checked LiveData.
        super((Object) component, view, 1);
        this.switchView = switchView;
        this.labelView = labelView;
    }

    /**
     * Abstract so callers can bind through this type; ToggleItemBinding implements it.
     */
    public abstract void setViewModel(@Nullable SettingsSwitchViewModel viewModel);
}
