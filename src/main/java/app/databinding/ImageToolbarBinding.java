/*
 * Abstract binding that holds an ImageView and a Toolbar with a bindable LibraryToolbarViewModel;
 * a concrete subclass must implement setViewModel and the binding logic.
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

import app.viewmodel.LibraryToolbarViewModel;

public abstract class ImageToolbarBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final Toolbar toolbar;
    @Bindable
    public LibraryToolbarViewModel viewModel;

    public abstract void setViewModel(@Nullable LibraryToolbarViewModel libraryViewModel2);

    public ImageToolbarBinding(DataBindingComponent _bindingComponent, View _root, ImageView icon2, Toolbar toolbar2) {
        // Reserves one observed-field slot for the subclass.
        super((Object) _bindingComponent, _root, 1);
        this.icon = icon2;
        this.toolbar = toolbar2;
    }
}
