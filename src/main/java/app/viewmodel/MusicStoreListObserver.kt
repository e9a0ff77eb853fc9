/*
 * Observes MusicStore list updates and refilters each one in a new coroutine, storing its Job in
 * the view model's pendingJob.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import jp.zenraren.android.player.ui.viewmodel.MusicStoreViewModel

class MusicStoreListObserver(
    private val musicStoreViewModel: MusicStoreViewModel,
    private val listData: MediatorLiveData<List<MusicStoreUiState>>
) : Function1<List<MusicStoreUiState>, Unit> {

    override fun invoke(it: List<MusicStoreUiState>) {
        // Cancelling the previous job first means only the latest list's filtering can finish, so
        // a slower earlier run cannot overwrite newer results.
        musicStoreViewModel.pendingJob?.cancel()
        musicStoreViewModel.pendingJob = musicStoreViewModel.viewModelScope.launch {
            listData.filteredMusicStore(it, musicStoreViewModel)
        }
    }
}
