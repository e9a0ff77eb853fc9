/*
 * Stores the albums filtered by the current filters in the given LiveData, treating either null
 * value as an empty list.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import jp.zenraren.android.player.model.ZenraRenRightsAlbumImpl

suspend fun AlbumListViewModel.filterContentsList(
        filteredContentsData: MediatorLiveData<List<ZenraRenRightsAlbumImpl>>
) {
    filteredContentsData.value = filterAlbums(albums.value.orEmpty(),
            contentsFilters.value.orEmpty())
}
