/*
 * Handles a tap on a rights video. If a local copy exists, it posts that LocalVideo. Otherwise it
 * finds the tapped track in filteredItems and acts on its rights state: when the track is
 * downloadable it posts the video, and when a download is queued or running it posts a download
 * event.
 */
package app.viewmodel

import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.RightsUiState
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.ui.viewmodel.MusicStoreViewModel

internal suspend fun MusicStoreViewModel.onClickVideo(rightsVideo: RightsVideo) {
    // The track id is looked up as a string, together with the rights number.
    val localVideoResult = videoUseCase.fetchLocalVideo(rightsVideo.trackId.toString(), rightsVideo.rightsNum)
    when (localVideoResult) {
        is Result.Success -> {
            mutableLocalVideoEvent.value = Event(localVideoResult.value as LocalVideo)
        }
        is Result.Error -> {
            // Matches by trackId alone, and the first match wins. Null filteredItems or no match
            // yields a null state, which falls to the else branch and posts nothing.
            val rightsUiState = filteredItems.value?.find {
                val triplet = it.musicStore
                triplet is RightsVideo && rightsVideo.trackId == triplet.trackId
            }?.rightsUiState
            when (rightsUiState) {
                is RightsUiState.Downloadable -> {
                    mutableRightsVideoEvent.value = Event(rightsVideo)
                }
                is RightsUiState.Downloading, is RightsUiState.DownloadQueued -> {
                    mutableRightsVideoDownloadEvent.value = Event(rightsVideo)
                }
                else -> {}
            }
        }
    }
}
