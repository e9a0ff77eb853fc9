/*
 * Replaces the mediator's value with the given albums filtered by the view model's current
 * filters, or by an empty filter list when none is set.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import jp.zenraren.android.player.model.ZenraRenRightsAlbumImpl

internal suspend fun AlbumListViewModel.filteredContentsCoroutine(
    data: MediatorLiveData<List<ZenraRenRightsAlbumImpl>>,
    contentsList: List<ZenraRenRightsAlbumImpl>
) {
    data.value = filterAlbums(contentsList, contentsFilters.value.orEmpty())
}
