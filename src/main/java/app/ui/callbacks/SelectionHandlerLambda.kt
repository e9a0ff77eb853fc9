/*
 * Acts as one selection callback whose job is fixed at construction by kind. 0 plays one music
 * track, 1 plays a video from an album view model's scope, and any other value shows a content
 * dialog carrying the given text.
 */
package app.ui.callbacks

import jp.zenraren.android.player.R
import androidx.lifecycle.viewModelScope
import app.viewmodel.playbackVideoList
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.Video
import jp.zenraren.android.player.ui.fragment.MurketAlbumDetailFragment
import jp.zenraren.android.player.ui.fragment.ZenraRenAlbumDetailFragment
import kotlinx.coroutines.launch

/**
 * Runs one of several callbacks, chosen by [kind].
 */
class SelectionHandlerLambda(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Any? {

    /**
     * Every branch returns Unit.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // The playlist holds only the selected track, which is also passed as the current
            // item, so playback is a one-entry playlist that starts at that track.
            val currentSelectedMusic = p1 as LocalMusic
            (target as MurketAlbumDetailFragment).mainActivityViewModel.playWithCurrentShuffle(
                target.getString(R.string.download_album_detail),
                listOf(currentSelectedMusic),
                currentSelectedMusic
            )
            Unit
        }

        1 -> {
            // Playback is launched in viewModelScope, so it is cancelled if the view model is
            // cleared before it finishes.
            val selectedVideo = p1 as Video
            (target as ZenraRenAlbumDetailFragment).albumDetailViewModel.run {
                viewModelScope.launch { playbackVideoList(selectedVideo) }
            }
            Unit
        }

        else -> {
            (target as SearchVideoFragment).contentViewModel.showDialog(
                206,
                p1 as String
            )
            Unit
        }
    }
}
