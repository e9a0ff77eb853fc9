/*
 * Declares the base of a binding that holds an image and a title text view for an item with a
 * local artist view model; subclasses supply setViewModel and the binding work.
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

import app.viewmodel.ItemLocalArtistViewModel;

public abstract class ImageTextBinding2 extends ViewDataBinding {

    @Bindable
    public ItemLocalArtistViewModel mViewModel;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleText;

    public ImageTextBinding2(DataBindingComponent bindingComponent, View root,
        ImageView imageView, TextView titleText) {
        // Passes 2 as the number of observable slots that a subclass can register.
        super((Object) bindingComponent, root, 2);
        this.imageView = imageView;
        this.titleText = titleText;
    }

    public abstract void setViewModel(@Nullable ItemLocalArtistViewModel viewModel);
}
