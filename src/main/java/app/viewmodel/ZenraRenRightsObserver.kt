/*
 * Serves as an event callback for an album list view model. When a ZenraRen content event arrives
 * and the filter is unset or includes NOT_DOWNLOADED, it restarts the view model's content
 * filtering into rightsLiveData. The previous loadJob is cancelled before the new job is stored,
 * so the view model holds only the latest load.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.ContentsFilter
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.ZenraRen
import jp.zenraren.android.player.model.ZenraRenRightsAlbumImpl
import kotlinx.coroutines.launch

class ZenraRenRightsObserver(
    private val rightsLiveData: MediatorLiveData<List<ZenraRenRightsAlbumImpl>>,
    private val viewModel: AlbumListViewModel,
) : (Event<Contents>) -> Unit {
    /**
     * consume() is called before the type check, so non-ZenraRen events are also consumed here.
     */
    override fun invoke(event: Event<Contents>) {
        val eventContents = event.consume()
        if (eventContents != null && eventContents is ZenraRen) {
            // A null filter list is treated the same as one that includes NOT_DOWNLOADED.
            val filter = viewModel.contentsFilters.value
            if (filter == null ||
                filter.contains(ContentsFilter.NOT_DOWNLOADED)
            ) {
                viewModel.loadJob?.cancel()
                viewModel.loadJob = viewModel.viewModelScope.launch {
                    viewModel.filterContentsList(rightsLiveData)
                }
            }
        }
    }
}
