/*
 * Rebuilds the music store UI state on each new song list by launching MusicStoreUiStateCoroutine
 * in viewModelScope after cancelling the job that is still running.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.model.MusicStore
import jp.zenraren.android.player.ui.viewmodel.MusicStoreViewModel
import kotlinx.coroutines.launch

class MusicStoreItemsUpdater(
    private val model: MusicStoreViewModel,
    private val items: MediatorLiveData<List<MusicStoreUiState>>
) : (List<MusicStore>) -> Unit {
    override fun invoke(songs: List<MusicStore>) {
        // Without this cancel, an older, slower job could write its list after a newer one.
        model.activeJob?.cancel()
        model.activeJob = model.viewModelScope.launch {
            MusicStoreUiStateCoroutine(items, songs, model).run()
        }
    }
}
