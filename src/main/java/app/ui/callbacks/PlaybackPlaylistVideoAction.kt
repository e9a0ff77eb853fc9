/*
 * Whenever a video in the playback playlist sheet is chosen, seeks the player to the itemId of the
 * queue item this action was built with.
 */
package app.ui.callbacks

import jp.zenraren.android.player.model.Video
import jp.zenraren.android.player.ui.fragment.PlaybackPlaylistBottomSheetFragment
import app.viewmodel.QueueItemViewModel

class PlaybackPlaylistVideoAction(
    private val fragment: PlaybackPlaylistBottomSheetFragment,
    private val playlistHolder: QueueItemViewModel
) : (Video) -> Unit {
    override fun invoke(it: Video) {
        fragment.playerViewModel.seekTo(playlistHolder.itemId)
    }
}
