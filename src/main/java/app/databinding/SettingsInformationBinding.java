/*
 * Declares the base binding for a settings information row with an icon, a description text and a
 * bindable view model, leaving setViewModel to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.zenraren.android.player.ui.viewmodel.ItemSettingsInformationViewModel;

public abstract class SettingsInformationBinding extends ViewDataBinding {

    @Bindable
    public ItemSettingsInformationViewModel viewModel;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView description;

    public SettingsInformationBinding(DataBindingComponent dataBindingComponent, View view, ImageView imageView, TextView textView) {
        // Reserves one observable slot; the implementation uses slot 0 for the view model's
        // loading flow.
        super((Object) dataBindingComponent, view, 1);
        this.icon = imageView;
        this.description = textView;
    }

    public abstract void setViewModel(@Nullable ItemSettingsInformationViewModel itemSettingsInformationViewModel);
}
