/*
 * Opens the player context bottom sheet for the chosen music. The navigation action receives the
 * current playlist size, the captured view model's queue id, and the music item.
 */
package app.ui.callbacks

import androidx.navigation.findNavController
import app.di3.PlayerCtxDirections
import app.viewmodel.MusicPlayerViewModel
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.ui.fragment.PlaybackPlaylistBottomSheetFragment

internal class PlaybackPlaylistNavigationLambda(
    private val fragment: PlaybackPlaylistBottomSheetFragment,
    private val viewModel: MusicPlayerViewModel,
    private val activityFragment: PlaybackPlaylistBottomSheetFragment
) : Function1<Music, Unit> {

    override fun invoke(music: Music) {
        // A playlist that is not yet loaded (null) counts as size 0.
        val size = fragment.playerViewModel.playlist.value?.size ?: 0
        // Navigation goes through the activity's `nav_host_fragment`, reached via
        // `activityFragment` rather than `fragment`.
        activityFragment.requireActivity()
            .findNavController(R.id.nav_host_fragment)
            .navigate(
                PlayerCtxDirections.actionGlobalPlayerCtxBottomSheetDialogFragment(
                    size,
                    viewModel.queueId,
                    music
                )
            )
    }
}
