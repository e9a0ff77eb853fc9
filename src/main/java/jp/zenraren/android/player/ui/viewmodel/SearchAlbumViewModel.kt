/*
 * Keeps a sorted album search result for searchQuery. In init, albumContents is collected on
 * searchQuery, and each list is sorted with SearchAlbumNameComparator into albums. albumList,
 * queryChanged and hasResults each wrap albums in their own asLiveData.
 */
package jp.zenraren.android.player.ui.viewmodel

import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.domain.DownloadContentsProvider
import app.viewmodel.SearchAlbumNameComparator
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.LocalAlbum
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class SearchAlbumViewModel(
    private val searchUseCase: DownloadContentsProvider
) : ViewModel() {
    var lastQuery = ""
        private set

    val searchQuery = MutableStateFlow("")
    private val albums = MutableStateFlow(emptyList<LocalAlbum>())
    val albumList = albums.asLiveData()

    // Tells whether the current results belong to a query other than the last one
    val queryChanged: MediatorLiveData<Event<Boolean>> = MediatorLiveData<Event<Boolean>>().apply {
        // Runs only while queryChanged is observed, and lastQuery is updated only here. With
        // lastQuery "" and query "rock" it posts true and stores "rock"; the next list for "rock"
        // posts false.
        addSource(albums.asLiveData()) {
            val mightBeNew = !TextUtils.equals(lastQuery, searchQuery.value)
            lastQuery = searchQuery.value
            value = Event(mightBeNew)
        }
    }

    val hasResults: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(albums.asLiveData()) {
            // An empty list, including the initial one, gives false.
            value = it.isNotEmpty()
        }
    }

    init {
        viewModelScope.launch {
            searchUseCase.albumContents(searchQuery).collect {
                albums.value = it.sortedWith(SearchAlbumNameComparator())
            }
        }
    }
}
