package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.HeaderEditMyPlaylistViewModel;

/**
 * The binding of layout list_header_edit_my_playlist_empty: the header of a playlist being edited
 * while it has no contents.
 */
public abstract class ListHeaderEditMyPlaylistEmptyBinding extends ViewDataBinding {
    @Bindable
    public HeaderEditMyPlaylistViewModel mViewModel;

    public ListHeaderEditMyPlaylistEmptyBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super((Object) bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(@Nullable HeaderEditMyPlaylistViewModel viewModel);
}
