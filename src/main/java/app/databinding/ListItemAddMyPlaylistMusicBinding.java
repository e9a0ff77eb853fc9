/*
 * Abstract base declaring the LocalMusicViewModel field and the setter that a subclass binds.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.LocalMusicViewModel;

/**
 * The binding of layout list_item_add_my_playlist_music: a track that can be picked for a
 * playlist.
 */
public abstract class ListItemAddMyPlaylistMusicBinding extends ViewDataBinding {
    @Bindable
    public LocalMusicViewModel mViewModel;

    /**
     * ListItemAddMyPlaylistMusicBindingImpl passes 3 here, one slot each for flagData, guard and
     * music.
     */
    public ListItemAddMyPlaylistMusicBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super((Object) bindingComponent, root, localFieldCount);
    }

    /**
     * The shown implementation stores the model in mViewModel, sets its dirty bit and requests a
     * rebind.
     */
    public abstract void setViewModel(@Nullable LocalMusicViewModel viewModel);
}
