/*
 * Restarts the filtered music-store list work each time a new filter list arrives.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.model.ContentsFilter
import jp.zenraren.android.player.ui.viewmodel.MusicStoreViewModel
import kotlinx.coroutines.launch

class SearchResultObserver(private val viewModel: MusicStoreViewModel, private val resultLive: MediatorLiveData<List<MusicStoreUiState>>) : Function1<List<ContentsFilter>, Unit> {

    @Override
    override operator fun invoke(result: List<ContentsFilter>) {

        // The stored job is cancelled first, so an older filtering run is cancelled before the
        // newer one launches. All of these jobs also end when viewModelScope is cancelled.
        viewModel.pendingJob?.cancel()
        viewModel.pendingJob = viewModel.viewModelScope.launch {

            MusicStoreFilteredListCoroutine(resultLive, viewModel, result)()
        }
    }
}
