/*
 * Holds the screen state for one local album. albumDetail drives three derived streams:
 * isExistContents (whether sections exist), statusBarColor (loaded in a coroutine for each detail)
 * and displayStatus. displayStatus is computed from hasTracksData and loadingData, but only when
 * albumDetail emits. Several properties are aliases of the same LiveData instance (albumDetail,
 * isPopBack, isProcessing), so a write through one name is seen through the other. Loading starts
 * from init as soon as the view model is constructed.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.di3.InjectingApplication
import app.domain.LibrarySearchUseCase
import jp.zenraren.android.player.model.LocalAlbumDetail
import jp.zenraren.android.player.model.ShowAlbumDetailStatus
import kotlinx.coroutines.launch

class LocalAlbumDetailScreenViewModel(
    internal val albumId: Long,
    internal val ownerId: Long,
    internal val albumTitle: String?,
    internal val albumArtist: String?,
    internal val appContext: InjectingApplication,
    internal val albumUseCase: LibrarySearchUseCase
) : ViewModel() {

    /**
     * Takes only the per-album values; an implementation must supply appContext and albumUseCase
     * itself.
     */
    interface AlbumFactory {
        fun create(albumId: Long, ownerId: Long, albumTitle: String?, albumArtist: String?): LocalAlbumDetailScreenViewModel
    }

    companion object

    val localAlbumDetailData = MutableLiveData<LocalAlbumDetail>()
    /**
     * The same instance as localAlbumDetailData under a second name.
     */
    val albumDetail: MutableLiveData<LocalAlbumDetail> = localAlbumDetailData
    /**
     * Stays unset until albumDetail first holds a value and this stream is observed.
     */
    val isExistContents: LiveData<Boolean> = albumDetail.map(HasTracksMapper)
    val hasTracksData = MutableLiveData<Boolean>()
    /**
     * The same instance as hasTracksData, so setting either name updates both.
     */
    val isPopBack = hasTracksData

    val onDestinationChangedListener = NavDestinationListener(this)

    /**
     * The album artwork's color (alpha 150) for the status bar, loaded anew for each album detail.
     */
    val statusBarColor = MediatorLiveData<Int>().apply {
        // Every emitted detail launches its own coroutine in viewModelScope, which ends when the
        // view model is cleared. The loader receives this mediator as its third argument.
        addSource(albumDetail) { detail ->
            viewModelScope.launch { StatusBarColorLoader(this@LocalAlbumDetailScreenViewModel, detail, this@apply).load() }
        }
    }

    /**
     * Recomputed only when albumDetail changes. Nothing is emitted until both hasTracksData
     * and loadingData hold values.
     */
    val displayStatus = MediatorLiveData<ShowAlbumDetailStatus>().apply {
        // The observed value is ignored; the lambda reads hasTracksData and loadingData directly
        // at the moment albumDetail emits.
        addSource(albumDetail, DelegateObserver {
            val hasTracks = hasTracksData.value
            val isLoading = loadingData.value
            if (hasTracks != null && isLoading != null) {
                value = when {
                    // For example, isLoading=true with hasTracks=false yields SHOW_ALBUM_DETAIL;
                    // the skeleton needs both to be true.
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
    /**
     * Starts as false, so only hasTracksData can hold back displayStatus. It is declared after
     * displayStatus, but the observer reads it only once that mediator is active, which is after
     * construction.
     */
    internal val loadingData = MutableLiveData(false)
    val isProcessing = loadingData

    init {
        // Runs after every property above is initialised, and the job is cancelled with
        // viewModelScope.
        viewModelScope.launch {
            fetchAlbumDetailCoroutine()
        }
    }

    /**
     * Adapts a plain lambda to Observer<Any?> so it can be passed to addSource.
     */
    private class DelegateObserver(
        private val handler: (Any?) -> Unit
    ) : Observer<Any?> {
        override fun onChanged(value: Any?): Unit {
            handler.invoke(value)
        }
    }
}
