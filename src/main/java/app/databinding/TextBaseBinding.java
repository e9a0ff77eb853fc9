/*
 * Abstract holder for a layout with an image view and a title text bound to a
 * ResourceTitleViewModel; subclasses implement setViewModel and the binding work, and one local
 * field slot is reserved for an observed value.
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

import app.viewmodel.ResourceTitleViewModel;

public abstract class TextBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleView;

    @Bindable
    public ResourceTitleViewModel mViewModel;

    public TextBaseBinding(DataBindingComponent component, View root, ImageView imageView
, TextView titleView) {
        super((Object) component, root, 1);
        this.imageView = imageView;
        this.titleView = titleView;
    }

    public abstract void setViewModel(@Nullable ResourceTitleViewModel viewModel);
}
