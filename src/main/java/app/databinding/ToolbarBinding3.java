/*
 * Declares the abstract binding for a toolbar with an icon, holding a bindable
 * StringInputViewModel. The views are fixed at construction, and ToolbarActionBinding adds the
 * title view, the click handling and the update logic.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.StringInputViewModel;

public abstract class ToolbarBinding3 extends ViewDataBinding {

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final Toolbar toolbar;
    @Bindable
    public StringInputViewModel viewModel;

    public ToolbarBinding3(DataBindingComponent bindingComponent, View root, ImageView iconView, Toolbar toolbar) {
        // One observed-field slot, which ToolbarActionBinding uses for the model's text LiveData.
        super((Object) bindingComponent, root, 1);
        this.iconView = iconView;
        this.toolbar = toolbar;
    }
}
