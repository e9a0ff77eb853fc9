/*
 * Abstract binding for a selectable video row, exposing a checkable image, a jacket image and two
 * text views. It holds the bindable LocalVideoViewModel that VideoItemBinding renders.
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

import app.viewmodel.LocalVideoViewModel;

import jp.zenraren.android.player.ui.view.CheckableImageView;

public abstract class ListItemAddMyPlaylistVideoBinding extends ViewDataBinding {
    @Bindable
    public LocalVideoViewModel viewModel;
    @NonNull
    public final CheckableImageView checkableImage;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;

    public ListItemAddMyPlaylistVideoBinding(DataBindingComponent component, View view, CheckableImageView checkableImage, ImageView imageView, TextView titleView, TextView subtitleView) {
        // Three observable slots; VideoItemBinding uses ids 0, 1 and 2 for the toggle-state,
        // locked-state and video LiveData.
        super((Object) component, view, 3);
        this.checkableImage = checkableImage;
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * VideoItemBinding implements this by setting its dirty bit 8 and requesting a rebind.
     */
    public abstract void setViewModel(@Nullable LocalVideoViewModel viewModel);
}
