/*
 * Abstract binding base exposing an ImageView and a Toolbar from its layout, reserving one
 * observed-field slot in ViewDataBinding and holding a bindable SearchTextViewModel that
 * subclasses store through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.SearchTextViewModel;

public abstract class ToolbarBaseBinding extends ViewDataBinding {

    public ToolbarBaseBinding(DataBindingComponent _bindingComponent, View _root, ImageView imageView, Toolbar toolbar) {
        super((Object) _bindingComponent, _root, 1);
        this.imageView = imageView;
        this.toolbar = toolbar;
    }
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final Toolbar toolbar;

    public abstract void setViewModel(@Nullable SearchTextViewModel viewModel);


    @Bindable
    public SearchTextViewModel mViewModel;

}
