/*
 * Abstract holder for the album row's views and its bindable view model. The concrete subclass
 * fills the views from its bindings array, writes the view model in setViewModel and rebinds from
 * it.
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

import app.download.RightsAlbumViewModel;

public abstract class AlbumTransitionBinding extends ViewDataBinding {

    @Bindable
    public RightsAlbumViewModel viewModel;

    @NonNull
    public final ImageView imageView;
    @NonNull
    public final BaseDataBinding transitionLayout;
    @NonNull
    public final TextView artistView;
    @NonNull
    public final TitleBinding reservedOrExpiredLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;

    public AlbumTransitionBinding(DataBindingComponent bindingComponent, View root,
                                  ImageView imageView,
                                  BaseDataBinding transitionLayout,
                                  TextView artistView,
                                  TitleBinding reservedOrExpiredLayout,
                                  TextView titleView,
                                  TextView subtitleView) {
        // The 4 reserves four local observer slots, matching the field ids 0 to 3 that the
        // subclass handles in onFieldChange.
        super((Object) bindingComponent, root, 4);
        this.imageView = imageView;
        this.transitionLayout = transitionLayout;
        this.artistView = artistView;
        this.reservedOrExpiredLayout = reservedOrExpiredLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setViewModel(@Nullable RightsAlbumViewModel viewModel);
}
