package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import app.color.CoroutineLauncher
import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.model.ZenraRenRightsAlbumImpl

class ZenraRenRightsAlbumsObserver(
    val liveData: MediatorLiveData<List<ZenraRenRightsAlbumImpl>>,
    val viewModel: AlbumListViewModel
) : (List<ZenraRenRightsAlbumImpl>) -> Unit {
    override fun invoke(list: List<ZenraRenRightsAlbumImpl>) {
        // Cancelling the previous load first means only the newest list is filtered into liveData.
        viewModel.loadJob?.cancel()
        viewModel.loadJob = CoroutineLauncher.launch(viewModel.viewModelScope, null, null, FilteredContentsCoroutine(liveData, viewModel, list))
    }
}
