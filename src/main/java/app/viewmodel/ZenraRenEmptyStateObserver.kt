/*
 * Sets emptyState true only when the view model already holds albums but the observed list is
 * empty; for example, 3 albums and an empty list give true.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData

class ZenraRenEmptyStateObserver(
    private val emptyState: MediatorLiveData<Boolean>,
    private val zenraRenViewModel: AlbumListViewModel
) : Function1<List<Any>, Unit> {

    override fun invoke(it: List<Any>) {
        val hasData = !(zenraRenViewModel.albums.value.isNullOrEmpty()) && it.isEmpty()
        emptyState.value = hasData
    }
}
