/*
 * When a video is picked, plays the library's local video list from the stored position, then logs
 * a start-video event carrying the picked video's content source.
 */
package app.ui.callbacks

import analytics.FirebaseEventLogger
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.contentSource
import jp.zenraren.android.player.ui.fragment.LibraryFragment

class LibraryVideoPlayLambda(
    private val fragment: LibraryFragment,
    private val position: Int,
    private val contextFragment: LibraryFragment
) :
    (LocalVideo) -> Unit {
    override fun invoke(selectedVideo: LocalVideo) {
        // If the list has not loaded yet nothing is played or logged; the start index is the
        // constructor's position, not looked up from the picked video.
        fragment.libraryViewModel.localVideoList.value?.let { playlist ->
            fragment.mainActivityForPlayerViewModel.playPlaylist(
                "最近再生された動画",
                playlist,
                position,
            )
            FirebaseEventLogger.getInstance(contextFragment.requireContext()).logStartVideo(
                screenClass = "library",
                playbackType = "曲指定",
                downloadSource = selectedVideo.contentSource,
            )
        }
    }
}
