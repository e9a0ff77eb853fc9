/*
 * Holds the header state of an artist detail screen. It starts fetchArtistJacket as soon as it is
 * built, and feeds each artistQuery change through StringLaunchHandler into mergedData.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.InjectingApplication
import app.domain.ArtistBundleLoader
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import jp.zenraren.android.player.model.Event
import kotlinx.coroutines.launch

class ArtistDetailHeaderViewModel @AssistedInject constructor(
    @Assisted artistId: String?,
    internal val applicationContext: InjectingApplication,
    internal val artistUseCase: ArtistBundleLoader,
) : ViewModel() {
    interface Factory {
        fun create(artistId: String?): ArtistDetailHeaderViewModel
    }

    val query = artistId
    private val mutableEvents = MutableLiveData<Event<Unit>>()
    /**
     * Exposes the same MutableLiveData object as mutableEvents, not a read-only view.
     */
    val events = mutableEvents
    private val queryLive = MutableLiveData<String>()
    val artistQuery = queryLive
    val mergedData: MediatorLiveData<Int> =
        MediatorLiveData<Int>()
            .apply {
                addSource(artistQuery, StringLaunchHandler(this@ArtistDetailHeaderViewModel, this))
            }

    /**
     * Runs after every property initializer above, so mergedData already observes artistQuery when
     * the fetch starts; viewModelScope cancels the fetch when the ViewModel is cleared.
     */
    init {
        viewModelScope.launch { fetchArtistJacket() }
    }

    companion object
}
