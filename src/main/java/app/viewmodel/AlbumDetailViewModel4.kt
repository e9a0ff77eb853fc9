package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.di3.InjectingApplication
import app.viewmodel.AlbumUseCase
import jp.zenraren.android.player.model.LocalAlbumDetail
import jp.zenraren.android.player.model.ShowAlbumDetailStatus
import kotlinx.coroutines.launch

/**
 * On creation it starts fetching the album detail, and it exposes a display status derived from
 * the loading and track flags.
 */
class AlbumDetailViewModel4(
    private val albumId: Long,
    private val ownerId: Long,
    private val albumTitle: String?,
    private val albumArtist: String?,
    private val appContext: InjectingApplication,
    private val albumUseCase: AlbumUseCase
) : ViewModel() {

    interface AlbumFactory {
        fun create(albumId: Long, ownerId: Long, albumTitle: String?, albumArtist: String?): AlbumDetailViewModel4
    }

    companion object

    val localAlbumDetailData = MutableLiveData<LocalAlbumDetail>()
    /**
     * Same instance as localAlbumDetailData, so writes through either are seen by both.
     */
    val albumDetailSource: MutableLiveData<LocalAlbumDetail> = localAlbumDetailData
    val hasTracks: LiveData<Boolean> = albumDetailSource.map(HasTracksMapper)
    val hasTracksData = MutableLiveData<Boolean>()
    val hasTracksSource = hasTracksData

    private val stateMachine = NavDestinationListener(this)

    /**
     * Recomputed only when albumDetailSource changes. Nothing is emitted until both hasTracksData
     * and loadingData hold values.
     */
    val displayStatus = MediatorLiveData<ShowAlbumDetailStatus>().apply {
        // The handler reads loadingData, declared below. It only runs once displayStatus has an
        // active observer, which is after construction.
        addSource(albumDetailSource, DelegateObserver {
            val hasTracks = hasTracksData.value
            val isLoading = loadingData.value
            if (hasTracks != null && isLoading != null) {
                value = when {
                    isLoading && hasTracks -> {
                        ShowAlbumDetailStatus.SHOW_SKELETON_SCREEN
                    }
                    else -> {
                        ShowAlbumDetailStatus.SHOW_ALBUM_DETAIL
                    }
                }
            }
        })
    }
    private val loadingData = MutableLiveData(false)
    val loadingStatus = loadingData

    init {
        // The fetch is cancelled along with viewModelScope when the ViewModel is cleared.
        viewModelScope.launch {
            fetchAlbumDetail()
        }
    }

    /**
     * Adapts a plain (Any?) lambda to the Observer interface addSource expects.
     */
    private class DelegateObserver(
        private val handler: (Any?) -> Unit
    ) : Observer<Any?> {
        override fun onChanged(value: Any?): Unit {
            handler.invoke(value)
        }
    }
}
