/*
 * Abstract binding that pairs an ImageView with an AppCompatTextView label and a bindable
 * PresetViewModel; a concrete subclass must implement setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.PresetViewModel;

public abstract class ImageLabelBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final AppCompatTextView label;
    @Bindable
    public PresetViewModel viewModel;

    public abstract void setViewModel(@Nullable PresetViewModel presetViewModel);

    public ImageLabelBinding(DataBindingComponent _bindingComponent, View _root, ImageView icon2, AppCompatTextView label2) {
        // Reserves three observed-field slots for the subclass's registrations.
        super((Object) _bindingComponent, _root, 3);
        this.icon = icon2;
        this.label = label2;
    }
}
