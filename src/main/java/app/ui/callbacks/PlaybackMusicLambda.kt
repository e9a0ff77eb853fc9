/*
 * Seeks the player to the captured view model's `trackId` when a music item is chosen, ignoring
 * the music item passed in.
 */
package app.ui.callbacks

import app.viewmodel.MusicPlayerViewModel
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.ui.fragment.PlaybackPlaylistBottomSheetFragment

internal class PlaybackMusicLambda(
    private val fragment: PlaybackPlaylistBottomSheetFragment,
    private val viewModel: MusicPlayerViewModel
) : Function1<Music, Unit> {

    override fun invoke(music: Music) {
        fragment.playerViewModel.seekTo(viewModel.trackId)
    }
}
