/*
 * Routes one callback to one of two actions picked by tag. With tag 0, the receiver is the album
 * detail fragment and the argument is a track: the code flattens every album section into one
 * queue, starts playback at that track with the current shuffle and logs the start. With any other
 * tag, the receiver Measurer becomes the design info provider of a semantics receiver. A receiver
 * or argument of the wrong type throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.callbacks

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.musicSourceName
import jp.zenraren.android.player.ui.fragment.LocalAlbumDetailFragment

class AlbumMusicDispatchLambda(
    private val receiver: Any,
    private val tag: Int,
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        when (tag) {
            0 -> {
                val music = p1 as LocalMusic
                with(receiver as LocalAlbumDetailFragment) {
                    albumDetailViewModel.albumDetail.value?.let { albumDetail ->
                        val contentsList = albumDetail.sections.map { it.second }.flatten()
                        mainActivityViewModel.playWithCurrentShuffle(
                            getString(R.string.library_album_detail),
                            contentsList,
                            music
                        )
                        analyticsLogger.logStartMusic("library_album_detail", "曲指定", music.musicSourceName)
                    }
                }
            }

            else -> {
                val contentsSheetTracker = p1 as SemanticsPropertyReceiver
                with(receiver as Measurer) {
                    // designInfoProvider is not public in constraintlayout-compose
                    contentsSheetTracker.designInfoProvider = this
                }
            }
        }
    }
}
