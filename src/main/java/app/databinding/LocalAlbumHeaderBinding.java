package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.AlbumDetailViewModel;

/**
 * Base of the local album header row (layout local_album_header) that ViewModelListAdapter binds
 * to an AlbumDetailViewModel; its artwork turns while the header is shown.
 */
public abstract class LocalAlbumHeaderBinding extends ViewDataBinding {

    public final ImageView artworkView;

    @Bindable
    protected AlbumDetailViewModel mViewModel;

    public LocalAlbumHeaderBinding(Object bindingComponent, View root, int localFieldCount, ImageView artworkView) {
        super(bindingComponent, root, localFieldCount);
        this.artworkView = artworkView;
    }

    @Nullable
    public AlbumDetailViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable AlbumDetailViewModel viewModel);
}
