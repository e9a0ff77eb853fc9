/*
 * Used as a string callback: opens the player context bottom sheet with the current queue's size,
 * id and contents.
 */
package app.ui.callbacks

import jp.zenraren.android.player.R
import androidx.navigation.findNavController
import app.di3.PlayerCtxDirections
import jp.zenraren.android.player.ui.fragment.PlayerFragment

class PlayerPlaylistNavigation(
    private val playerFragment: PlayerFragment,
    private val hostFragment: PlayerFragment,
) : Function1<String, Unit> {
    override operator fun invoke(p1: String) {
        // Does nothing when no contents are current; p1 is unused.
        playerFragment.playerViewModel.currentContents.value?.let { playlistContents ->
            val queueSize = playerFragment.playerViewModel.playlist.value?.size ?: 0
            hostFragment.requireActivity().findNavController(R.id.nav_host_fragment).navigate(
                PlayerCtxDirections.actionGlobalPlayerCtxBottomSheetDialogFragment(queueSize, playlistContents.queueId, playlistContents.contents),
            )
        }
    }
}
