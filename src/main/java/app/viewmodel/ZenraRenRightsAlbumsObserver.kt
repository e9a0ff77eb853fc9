/*
 * Reacts to each new list of rights albums by cancelling the view model's previous load job and
 * starting filteredContentsCoroutine for the new list, so that only the latest list keeps being
 * processed.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import jp.zenraren.android.player.model.ZenraRenRightsAlbumImpl

class ZenraRenRightsAlbumsObserver(
    val liveData: MediatorLiveData<List<ZenraRenRightsAlbumImpl>>,
    val viewModel: AlbumListViewModel
) : (List<ZenraRenRightsAlbumImpl>) -> Unit {
    override fun invoke(list: List<ZenraRenRightsAlbumImpl>) {
        viewModel.loadJob?.cancel()
        // The new job is stored back so the next call can cancel it.
        viewModel.loadJob = viewModel.viewModelScope.launch { viewModel.filteredContentsCoroutine(liveData, list) }
    }
}
