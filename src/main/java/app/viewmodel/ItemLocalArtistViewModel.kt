/*
 * Holds one local artist for a list item and resolves its display name. The artist is published at
 * once, and a coroutine in viewModelScope collects the bundle loader's flow for that artist name,
 * publishing each result as the name text. Errors become an empty string, so observers get a blank
 * name rather than nothing. Instances are built through ItemLocalArtistFactory, which takes the
 * artist as its only input.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.ArtistBundleLoader
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.LocalArtist
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.launch

class ItemLocalArtistViewModel(
    itemArtist: LocalArtist,
    private val artistUseCase: ArtistBundleLoader
) : ViewModel() {
    interface ItemLocalArtistFactory {
        fun create(artist: LocalArtist): ItemLocalArtistViewModel
    }

    companion object

    private val _artistLiveData = MutableLiveData<LocalArtist>()
    val artistLiveData = _artistLiveData

    private val _artistNameLiveData = MutableLiveData<String>()
    val artistNameLiveData = _artistNameLiveData

    private val _artistEventLiveData = MutableLiveData<Event<LocalArtist>>()
    val artistEventLiveData = _artistEventLiveData

    init {
        _artistLiveData.value = itemArtist
        viewModelScope.launch {
            val flow = artistUseCase.fetchArtistBundle(itemArtist.artistName)
            // Each emission overwrites the name, so the last one wins; collection stops when
            // viewModelScope is cancelled on clear.
            flow.collect {
                val result = when (it) {
                    is Result.Error -> {
                        ""
                    }
                    is Result.Success<*> -> it.data as String
                }
                _artistNameLiveData.value = result
            }
        }
    }
}
