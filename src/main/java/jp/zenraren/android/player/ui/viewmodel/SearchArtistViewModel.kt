/*
 * Keeps a sorted artist search result for searchQuery. init collects mixedContents on searchQuery
 * until the view model is cleared, sorting each list with LocalArtistComparator into artists.
 * artistList, queryChanged and hasResults each read artists through a separate asLiveData.
 */
package jp.zenraren.android.player.ui.viewmodel

import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.domain.DownloadContentsProvider
import app.viewmodel.LocalArtistComparator
import jp.zenraren.android.player.model.LocalArtist
import jp.zenraren.android.player.model.Artist
import jp.zenraren.android.player.model.Event
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class SearchArtistViewModel(
    private val searchUseCase: DownloadContentsProvider
) : ViewModel() {
    var lastQuery = ""
        private set

    val searchQuery = MutableStateFlow("")
    private val artists = MutableStateFlow(emptyList<Artist>())
    val artistList = artists.asLiveData()

    // Tells whether the current results belong to a query other than the last one
    val queryChanged: MediatorLiveData<Event<Boolean>> = MediatorLiveData<Event<Boolean>>().apply {
        // Runs only while queryChanged has an observer, and this is the one place lastQuery is
        // written. Query "a" after lastQuery "" yields true and sets lastQuery to "a"; another
        // list while the query is still "a" yields false.
        addSource(artists.asLiveData()) {
            val mightBeNew = !TextUtils.equals(lastQuery, searchQuery.value)
            lastQuery = searchQuery.value
            value = Event(mightBeNew)
        }
    }

    val hasResults: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(artists.asLiveData()) {
            // Empty lists, the initial one included, give false.
            value = it.isNotEmpty()
        }
    }

    init {
        viewModelScope.launch {

            searchUseCase.mixedContents(searchQuery).collect {
                artists.value = it.sortedWith(LocalArtistComparator<LocalArtist>())
            }
        }
    }
}
