/*
 * Starts video playback when a video in a local album is chosen. Every video from the album's
 * sections becomes the queue, and playback starts at the chosen video using the current shuffle
 * setting.
 */
package app.ui.callbacks

import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.contentSource
import jp.zenraren.android.player.ui.activity.PlayerActivity
import jp.zenraren.android.player.ui.fragment.LocalAlbumDetailFragment

class LocalAlbumVideoSelectionHandler(private val fragment: LocalAlbumDetailFragment) : (LocalVideo) -> Unit {
    override fun invoke(selectedVideo: LocalVideo) {
        // Nothing happens until the album detail has loaded. Each section is a pair, and the
        // second elements are joined in section order into one list.
        fragment.albumDetailViewModel.albumDetail.value?.let { browserChirashiState ->
            val videos = browserChirashiState.sections.map { it.second }.flatten()
            // Launches the player activity before the queue is handed to the shared main activity
            // view model.
            PlayerActivity.startVideo(fragment.requireActivity(), fragment.activityResultLauncher)
            fragment.mainActivityViewModel.playWithCurrentShuffle(
                fragment.getString(R.string.library_album_detail),videos,selectedVideo
            )
            fragment.analyticsLogger.logStartVideo("library_album_detail","曲指定",selectedVideo.contentSource)
        }
    }
}
