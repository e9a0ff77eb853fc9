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
 * Base binding of a local video row (local_video_item): thumbnail, its play button, title, artist
 * and a length text, bound to a LocalVideoItemViewModel.
 */
public abstract class LocalVideoItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView thumbnailButton;
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final TextView artistView;
    @NonNull
    public final TextView lengthView;
    @NonNull
    public final TextView titleView;
    @Bindable
    protected LocalVideoItemViewModel viewModel;

    public LocalVideoItemBinding(DataBindingComponent bindingComponent, View root, ImageView thumbnailButton,
            ImageView thumbnail, TextView artistView, TextView lengthView, TextView titleView) {
        // One observable slot: the view model's video LiveData.
        super((Object) bindingComponent, root, 1);
        this.thumbnailButton = thumbnailButton;
        this.thumbnail = thumbnail;
        this.artistView = artistView;
        this.lengthView = lengthView;
        this.titleView = titleView;
    }

    @Nullable
    public LocalVideoItemViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable LocalVideoItemViewModel viewModel);
}
