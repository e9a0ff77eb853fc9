/*
 * Abstract binding for a local image list item: it keeps the image view, a ComposeView and a title
 * text view, and the bindable LocalImageViewModel that a concrete subclass stores and binds in
 * setLocalImage.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.LocalImageViewModel;

public abstract class LocalImageItemBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final TextView titleView;

    @Bindable
    public LocalImageViewModel localImage;

    public LocalImageItemBaseBinding(DataBindingComponent component, View view, ImageView imageView, ComposeView composeView, TextView textView) {
        // 1 is the count of observable local fields; the subclass observes the image data LiveData
        // under local id 0.
        super((Object) component, view, 1);
        this.imageView = imageView;
        this.composeView = composeView;
        this.titleView = textView;
    }

    public abstract void setLocalImage(@Nullable LocalImageViewModel localImageViewModel);
}
