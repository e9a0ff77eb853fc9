/*
 * Abstract binding that pairs an ImageView and a TextView with a bindable
 * ItemSettingsSingleLineViewModel. ClickableImageTextBinding is the concrete subclass that
 * supplies setViewModel and the binding logic.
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

import app.viewmodel.ItemSettingsSingleLineViewModel;

public abstract class AgImageText3Binding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView label;
    @Bindable
    public ItemSettingsSingleLineViewModel viewModel;

    public abstract void setViewModel(@Nullable ItemSettingsSingleLineViewModel itemSettingsSingleLineViewModel);

    public AgImageText3Binding(DataBindingComponent _bindingComponent, View _root, ImageView icon2, TextView label2) {
        // Passes 0 observed-field slots, so no field of this layout is watched through a
        // registration.
        super((Object) _bindingComponent, _root, 0);
        this.icon = icon2;
        this.label = label2;
    }
}
