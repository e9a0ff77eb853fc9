/*
 * Reduces the store's downloadable flow to its ContentsFilter items and exposes, as
 * downloadableState, whether DOWNLOADABLE is among them.
 */
package jp.zenraren.android.player.ui.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.domain.DownloadContentsFilterUseCase
import jp.zenraren.android.player.model.ContentsFilter
import kotlinx.coroutines.flow.map

@StabilityInferred(parameters = 0)
class ZenraRenDownloadableFilterViewModel(
    val downloadContentsFilterUseCase: DownloadContentsFilterUseCase
) : ViewModel() {

    /**
     * filterIsInstance drops elements of any other type, and the flow is only collected while this
     * LiveData is observed.
     */
    val contentsFilters: LiveData<List<ContentsFilter>> =
        downloadContentsFilterUseCase.localStore.downloadableFlow
            .map { filters -> filters.filterIsInstance<ContentsFilter>() }
            .asLiveData()

    /**
     * Stays null until contentsFilters emits while this is observed. [DOWNLOADABLE] gives true,
     * and an empty list gives false.
     */
    val downloadableState = MediatorLiveData<Boolean>()

    init {
        downloadableState.addSource(contentsFilters) { filters ->
            downloadableState.value = filters.contains(ContentsFilter.DOWNLOADABLE)
        }
    }
}
