/*
 * Base for a binding with two text views and an ItemSettingsDescriptionViewModel held in the
 * public viewModel field. The super call reserves no observed slots, so subclasses refresh the
 * views only when setViewModel or invalidateAll flag a rebind, not when the view model's fields
 * change.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.ItemSettingsDescriptionViewModel;

public abstract class TwoTextBinding extends ViewDataBinding {

    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @Bindable
    public ItemSettingsDescriptionViewModel viewModel;

    public TwoTextBinding(DataBindingComponent _bindingComponent, View _root, TextView firstText, TextView secondText) {
        super((Object) _bindingComponent, _root, 0);
        this.firstText = firstText;
        this.secondText = secondText;
    }

    public abstract void setViewModel(@Nullable ItemSettingsDescriptionViewModel viewModel);
}
