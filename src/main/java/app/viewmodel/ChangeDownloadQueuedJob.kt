/*
 * Marks every store item with the given track id as download-queued, whether it is music or video,
 * and republishes the view model's filtered list. Other items are kept as they are.
 */
package app.viewmodel

import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsUiState
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.ui.viewmodel.MusicStoreViewModel

class ChangeDownloadQueuedJob(
	private val viewModel: MusicStoreViewModel,
	private val trackId: Long
) {

	fun execute() {
		// Nothing changes while the list has no value.
		val items = viewModel.filteredItems.value ?: return
		val newItems = items.map {
			val music = it.musicStore
			when {
				music is RightsMusic && music.trackId == trackId -> MusicStoreUiState(music, RightsUiState.DownloadQueued)
				music is RightsVideo && music.trackId == trackId -> MusicStoreUiState(music, RightsUiState.DownloadQueued)
				else -> it
			}
		}
		viewModel.filteredItems.value = newItems
	}
}
