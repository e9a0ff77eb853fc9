/*
 * Abstract toolbar binding that exposes an ImageView and the Toolbar as final fields and holds a
 * bindable SearchTextViewModel. The 1 given to the base constructor reserves one observed field
 * for subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.SearchTextViewModel;

public abstract class ToolbarBinding2 extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final Toolbar toolbar;
    @Bindable
    public SearchTextViewModel mViewModel;

    public ToolbarBinding2(DataBindingComponent _bindingComponent, View _root, ImageView imageView, Toolbar toolbar) {
        super((Object) _bindingComponent, _root, 1);
        this.imageView = imageView;
        this.toolbar = toolbar;
    }
}
