/*
 * Base binding for an image-and-title layout. It keeps the two views and the bindable mViewModel,
 * and a subclass such as VideoItemBinding3 implements setViewModel and the rebind logic.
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

import app.viewmodel.LocalVideoItemViewModel;

/**
 * Base for layouts with an image and a title, bound to a LocalVideoItemViewModel.
 */
public abstract class AbstractImageTextBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleView;
    @Bindable
    public LocalVideoItemViewModel mViewModel;

    public AbstractImageTextBinding(DataBindingComponent _bindingComponent, View _root
        , ImageView imageView
        , TextView titleView
    ) {
        // Reserves one observable slot; VideoItemBinding3 uses slot 0 for the model's video state
        // LiveData.
        super((Object) _bindingComponent, _root, 1);
        this.imageView = imageView;
        this.titleView = titleView;
    }

    public abstract void setViewModel(@Nullable LocalVideoItemViewModel viewModel);
}
