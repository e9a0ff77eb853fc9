/*
 * Base for a binding that shows an image and a title, bound to an AlbumViewModel held in the
 * public viewModel field that subclasses and their click callbacks read. The super call reserves
 * one observed-field slot, which AlbumItemBindingImpl uses for the album LiveData.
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

import app.viewmodel.AlbumViewModel;

public abstract class ImageTitleBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleView;
    @Bindable
    public AlbumViewModel viewModel;

    public ImageTitleBinding(DataBindingComponent _bindingComponent, View _root, ImageView imageView, TextView titleView) {
        super((Object) _bindingComponent, _root, 1);
        this.imageView = imageView;
        this.titleView = titleView;
    }

    public abstract void setViewModel(@Nullable AlbumViewModel viewModel);
}
