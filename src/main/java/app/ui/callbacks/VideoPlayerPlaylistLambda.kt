/*
 * Builds navigation directions from the player view model's playlist and item count, then
 * navigates the activity's host controller.
 */
package app.ui.callbacks

import androidx.navigation.findNavController
import app.di3.PlayerCtxDirections
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.PlayerPlaylistContents
import jp.zenraren.android.player.ui.fragment.VideoPlayerFragment

/** Opens the playlist destination for the player's current playlist, if there is one.
 *  The string argument is ignored.                                          */
class VideoPlayerPlaylistLambda(
    private val playerFragment: VideoPlayerFragment,
    private val navFragment: VideoPlayerFragment
) :
    Function1<String, Unit> {
    override fun invoke(it: String) {
        (playerFragment.playerViewModel.playlistContents.value)?.let { playlist ->
            val playlistSize =
                (playerFragment.playerViewModel.playlistItems.value as List<*>?)?.size ?: 0
            val action =
                PlayerCtxDirections.create(
                    playlistSize,
                    playlist.queueId,
                    (playlist as PlayerPlaylistContents).contents
                )

            // Navigation uses the activity's nav_host_fragment controller, so navFragment must be
            // attached to an activity, or requireActivity throws.
            navFragment.requireActivity().findNavController(R.id.nav_host_fragment).navigate(action)
        }
    }
}
