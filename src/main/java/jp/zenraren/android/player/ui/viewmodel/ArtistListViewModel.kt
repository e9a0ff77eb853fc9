/*
 * Loads the device's local artists from the media collector flow, sorts each emitted list with
 * LocalArtistComparator, and exposes it as LiveData along with a derived flag saying whether any
 * artists exist.
 */
package jp.zenraren.android.player.ui.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.domain.ArtistBundleLoader
import jp.zenraren.android.player.model.LocalArtist
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.viewmodel.LocalArtistComparator

class ArtistListViewModel(
    private val artistUseCase: ArtistBundleLoader
) : ViewModel() {

    private val _artists: MutableStateFlow<List<LocalArtist>> = MutableStateFlow(listOf())
    val artistsLiveData = _artists.asLiveData()

    val hasArtists:MediatorLiveData<Boolean> = MediatorLiveData()

    init {
        // The flag follows every emitted list, so it reads false for the initial empty list until
        // artists arrive.
        hasArtists.addSource(artistsLiveData) {
            hasArtists.value = it.isNotEmpty()
        }

        viewModelScope.launch {
            // Collection lasts until viewModelScope is cancelled, and each emission replaces the
            // whole list.
            artistUseCase.mediaCollector.invokeLocalArtistList().collect {
                _artists.value = it.sortedWith(LocalArtistComparator<LocalArtist>())
            }
        }
    }
}
