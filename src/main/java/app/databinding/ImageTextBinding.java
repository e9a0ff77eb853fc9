/*
 * Abstract binding for a row with two icons and a title. It holds a bindable
 * ArtistDetailHeaderViewModel that subclasses set through setViewModel.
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

import app.viewmodel.ArtistDetailHeaderViewModel;

public abstract class ImageTextBinding extends ViewDataBinding {
    @Bindable
    public ArtistDetailHeaderViewModel mViewModel;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final TextView titleText;

    public ImageTextBinding(DataBindingComponent _bindingComponent, View _root
        , ImageView leftIcon, ImageView rightIcon, TextView titleText
        ) {
        // One observable slot is reserved for a subclass to register a LiveData or observable in.
        super((Object) _bindingComponent, _root, 1);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
    }
    public abstract void setViewModel(@Nullable ArtistDetailHeaderViewModel ViewModel);

}
