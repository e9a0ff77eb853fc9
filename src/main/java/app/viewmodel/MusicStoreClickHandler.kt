/*
 * Handles a tap on a rights music entry by requesting its download and routing the outcome into
 * the view model's event LiveData. Success posts the downloaded value, while on error the matching
 * filtered item's UI state picks the event.
 */
package app.viewmodel

import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.MurketRightsMusicImpl
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsUiState
import jp.zenraren.android.player.ui.viewmodel.MusicStoreViewModel

class MusicStoreClickHandler(private val music: RightsMusic, private val model: MusicStoreViewModel) {
    suspend fun handleClick() {
        val isMurketMusic = music is MurketRightsMusicImpl
        // Non-Murket music passes an empty order number.
        val result = model.musicUseCase.downloadMusic(music.trackId.toString(), music.rightsNum, (music as? MurketRightsMusicImpl)?.orderNumber?:"", isMurketMusic)
        if (result is Result.Success) {
            model.mutableLocalMusicEvent.value = Event(result.value)
        } else if (result is Result.Error) {
            val rightItem = model.filteredItems.value
                ?.firstOrNull { (it.musicStore as? RightsMusic)?.trackId == music.trackId } ?: return
            when (rightItem.rightsUiState) {
                is RightsUiState.Downloadable -> model.mutableRightsMusicEvent.value = Event(music)
                is RightsUiState.DownloadQueued, is RightsUiState.Downloading -> model.mutableRightsMusicDownloadEvent.value = Event(music)
                else -> {}
            }
        }
    }
}
