/*
 * Adapts the generic playback-queue row to video entries through a QueueItemViewModel. The hooks
 * supply the Video LiveData, a Boolean LiveData flag and the title and artist strings, and they
 * forward play and menu clicks. The constructor only passes its arguments to the base.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import app.viewmodel.QueueItemViewModel;
import jp.zenraren.android.player.model.Video;

/** A video row of the playback queue (list_item_playback_list_video). */
public final class ListItemPlaybackListVideoBinding extends PlaybackQueueRowBinding<Video, QueueItemViewModel> {
    public ListItemPlaybackListVideoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }

    @Override
    protected LiveData<Video> item(@NonNull QueueItemViewModel viewModel) {
        return viewModel.getVideo();
    }

    /**
     * The selected hook is fed by getBusy, so this flag follows the view model's busy state rather
     * than a saved state as in the music row.
     */
    @Override
    protected LiveData<Boolean> selected(@NonNull QueueItemViewModel viewModel) {
        return viewModel.getBusy();
    }

    @Override
    protected String titleOf(@NonNull Video item) {
        return item.getTitle();
    }

    @Override
    protected String subtitleOf(@NonNull Video item) {
        return item.getArtistName();
    }

    @Override
    protected void onPlayClick(@NonNull QueueItemViewModel viewModel) {
        viewModel.onPlayClick();
    }

    @Override
    protected void onMenuClick(@NonNull QueueItemViewModel viewModel) {
        viewModel.onMenuClick();
    }
}
