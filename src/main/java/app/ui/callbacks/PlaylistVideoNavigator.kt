/*
 * Opens the player context bottom sheet for a tapped video in the playback playlist sheet. It
 * passes the current playlist size, or 0 when no playlist value is set, together with the queue id
 * and the video. Navigation goes through the host fragment's activity nav host.
 */
package app.ui.callbacks

import androidx.navigation.findNavController
import app.di3.PlayerCtxDirections
import app.viewmodel.QueueItemViewModel
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.Video
import jp.zenraren.android.player.ui.fragment.PlaybackPlaylistBottomSheetFragment

class PlaylistVideoNavigator(
    private val sheet: PlaybackPlaylistBottomSheetFragment,
    private val playlistState: QueueItemViewModel,
    private val hostFragment: PlaybackPlaylistBottomSheetFragment
) : (Video) -> Unit {
    override fun invoke(contents: Video) {
        val count = sheet.playerViewModel.playlist.value?.size ?: 0
        val action = PlayerCtxDirections.actionGlobalPlayerCtxBottomSheetDialogFragment(count, playlistState.queueId, contents)
        hostFragment.requireActivity().findNavController(R.id.nav_host_fragment).navigate(action)
    }
}
