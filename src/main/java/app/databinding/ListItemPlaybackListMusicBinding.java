/*
 * Adapts the generic playback-queue row to music entries. Each hook maps the MusicPlayerViewModel
 * onto what the row needs: a LiveData of the Music item, a Boolean LiveData flag, the title and
 * artist strings, and the play and menu click actions. Construction passes straight to the base.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import app.viewmodel.MusicPlayerViewModel;
import jp.zenraren.android.player.model.Music;

/** A music row of the playback queue (list_item_playback_list_music). */
public final class ListItemPlaybackListMusicBinding extends PlaybackQueueRowBinding<Music, MusicPlayerViewModel> {
    public ListItemPlaybackListMusicBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }

    @Override
    protected LiveData<Music> item(@NonNull MusicPlayerViewModel viewModel) {
        return viewModel.getMusic();
    }

    /**
     * The selected hook reads the view model's isSaved value, while the video row uses getBusy for
     * the same hook.
     */
    @Override
    protected LiveData<Boolean> selected(@NonNull MusicPlayerViewModel viewModel) {
        return viewModel.isSaved();
    }

    @Override
    protected String titleOf(@NonNull Music item) {
        return item.getTitle();
    }

    @Override
    protected String subtitleOf(@NonNull Music item) {
        return item.getArtistName();
    }

    @Override
    protected void onPlayClick(@NonNull MusicPlayerViewModel viewModel) {
        viewModel.onPlayClick();
    }

    @Override
    protected void onMenuClick(@NonNull MusicPlayerViewModel viewModel) {
        viewModel.onMenuClick();
    }
}
