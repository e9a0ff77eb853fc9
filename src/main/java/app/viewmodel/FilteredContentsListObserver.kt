/*
 * Reacts to each new filter list by cancelling any filtering job held in the view model's loadJob
 * and launching a replacement. The replacement filters the current albums, or an empty list when
 * there are none, and writes the result into the mediator LiveData, so only the latest run
 * delivers.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.model.ContentsFilter
import jp.zenraren.android.player.model.ZenraRenRightsAlbumImpl
import kotlinx.coroutines.launch

internal class FilteredContentsListObserver(
    private val liveData: MediatorLiveData<List<ZenraRenRightsAlbumImpl>>,
    private val viewModel: AlbumListViewModel,
) : (List<ContentsFilter>?) -> Unit {
    override fun invoke(values: List<ContentsFilter>?) {
        // Only the latest filtering run is kept.
        viewModel.loadJob?.cancel()
        viewModel.loadJob = viewModel.viewModelScope.launch {
            liveData.value = viewModel.filterAlbums(
                viewModel.albums.value.orEmpty(),
                values!!,
            )
        }
    }
}
