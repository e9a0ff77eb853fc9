/*
 * Holds the state of a ZenraRen album detail screen: loading, error, visibility, paging and
 * playback position, the loaded detail and a play list event. A MediatorLiveData turns visible,
 * loading and the detail into a ShowAlbumDetailStatus. The mutable backing fields are internal and
 * several constructor dependencies are public, so code handed this view model can read those
 * dependencies and write the state. The AlbumDetailFetcher started by the first onCreate is such
 * code. onRefresh writes a new Event into the internal eventChannel.
 */
package jp.zenraren.android.player.ui.viewmodel

import analytics.FirebaseEventLogger

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import common.LoginStatusProvider

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import jp.zenraren.android.player.dialog.DialogManager
import jp.zenraren.android.player.dialog.DialogRequest
import jp.zenraren.android.player.dialog.DialogRequestImpl
import jp.zenraren.android.player.dialog.DialogViewModelImpl
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.ZenraRenAlbumDetail
import jp.zenraren.android.player.model.ZenraRenRightsAlbumImpl
import jp.zenraren.android.player.model.ShowAlbumDetailStatus
import jp.zenraren.android.player.model.Video

import app.domain.LoginUseCase
import app.domain.RightsUrlResolver
import app.domain.VideoUseCase
import app.domain.ZenraRenUseCase
import app.download.DownloadAlbumViewModelImpl
import app.network2.NetworkQuery
import app.viewmodel.AlbumDetailFetcher

/**
 * Parameters declared as plain val are public, unlike the private ones, so AlbumDetailFetcher and
 * other code holding this instance can call the use cases, download manager and error handler.
 */
class ZenraRenAlbumDetailViewModel @AssistedInject constructor(
    @Assisted val rightsAlbum: ZenraRenRightsAlbumImpl,
    private val dialogManager: DialogManager,
    private val dialogViewModel: DialogViewModelImpl,
    val downloadManager: DownloadAlbumViewModelImpl,
    val apiErrorHandler: ExceptionHandler,
    val zenraRenUseCase: ZenraRenUseCase,
    val loginUseCase: LoginUseCase,
    val videoUseCase: VideoUseCase,
    val playerUseCase: RightsUrlResolver,
    private val firebaseAnalyticsHelper: FirebaseEventLogger,
    private val networkQuery: NetworkQuery,
) : ViewModel(), LoginStatusProvider, DefaultLifecycleObserver {

    companion object

    /**
     * Null until something sets it; the status mediator treats null as not loading.
     */
    internal val loadingState = MutableLiveData<Boolean>()
    override val loading: LiveData<Boolean>
        get() = loadingState

    private val visibleState = MutableLiveData(true)
    override val visible: LiveData<Boolean>
        get() = visibleState

    internal val errorState = MutableLiveData<Boolean>()
    val error: LiveData<Boolean>
        get() = errorState

    /**
     * Starts holding one event, so a collector of this flow sees a value as soon as it starts.
     */
    internal val eventChannel = MutableStateFlow(Event(Unit))

    private var loadJob: Job? = null

    internal val refreshingState = MutableLiveData<Boolean>()

    /**
     * アルバム詳細を表すデータモデル
     */
    val albumDetail: LiveData<ZenraRenAlbumDetail>
        get() = albumDetailState
    internal val albumDetailState = MutableLiveData<ZenraRenAlbumDetail>()

    /**
     * アルバム詳細のうち再生リストを表す
     */
    val videoList: LiveData<Event<Pair<Video, List<Video>>>>
        get() = videoListState
    internal val videoListState = MutableLiveData<Event<Pair<Video, List<Video>>>>()

    val page: LiveData<Int>
        get() = pageState
    internal val pageState = MutableLiveData(0)
    val position: LiveData<Long>
        get() = positionState
    internal val positionState = MutableLiveData(0L)
    val duration: LiveData<Long>
        get() = durationState
    internal val durationState = MutableLiveData(0L)

    /**
     * 詳細画面の表示状態を表す
     */
    val showAlbumDetailStatus: LiveData<ShowAlbumDetailStatus>
        get() = showAlbumDetailStatusState
    private val showAlbumDetailStatusState = MediatorLiveData<ShowAlbumDetailStatus>()


    init {
        // Gives observers a status before any of the three sources has produced a value.
        showAlbumDetailStatusState.value = ShowAlbumDetailStatus.SHOW_SKELETON_SCREEN

        // 以下のLiveDataを監視してshowAlbumDetailStatusを出しわける
        listOf(visible, loading, albumDetail).forEach { data ->
            showAlbumDetailStatusState.addSource(data) {
                // The skeleton test runs first, so a hidden screen shows the skeleton even with a
                // loaded detail, and the detail test decides only while visible is true. Example:
                // visible true, loading false and detail null gives NOT_SHOW_ALBUM.
                showAlbumDetailStatusState.value = when {
                    // アルバムデータなく初期状態の場合はスケルトンスクリーンを表示する
                    visible.value != true || (loading.value == true && albumDetail.value == null) -> {
                        ShowAlbumDetailStatus.SHOW_SKELETON_SCREEN
                    }

                    albumDetail.value != null -> {
                        ShowAlbumDetailStatus.SHOW_ALBUM_DETAIL
                    }

                    else -> {
                        ShowAlbumDetailStatus.NOT_SHOW_ALBUM
                    }
                }
            }
        }

        // The album's contents reach the download manager from each loaded detail (AlbumDetailFetcher).
        dialogViewModel.fetchDialogManager(this)
    }

    fun showDialog(dialogRequest: DialogRequest) {
        dialogViewModel.registerDialogRequest(dialogRequest)
    }

    /**
     * The first call launches the load in viewModelScope, which outlives the owner; later owners
     * reuse it.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // loadJob stays set after fetch returns or fails, so no later onCreate runs the fetch
        // again.
        if (loadJob == null) loadJob = viewModelScope.launch {
            // 画面の初期状態のデータを取得
            AlbumDetailFetcher(this@ZenraRenAlbumDetailViewModel).fetch()
        }
    }

    override fun onRefresh() {
        // refreshingState starts null, so no dialog action goes out until something has set it to
        // false; the refresh event is written either way.
        if (refreshingState.value == false) {
            dialogManager.emitAction(DialogRequestImpl(101))
        }
        // StateFlow drops a value equal to its current one, so this reaches collectors only if
        // separate Event instances compare unequal.
        eventChannel.value = Event(Unit)
    }


    /**
     * Dagger supplies rightsAlbum through create and every other constructor parameter from the
     * dependency graph.
     */
    @AssistedFactory
    interface Factory {
        fun create(rightsAlbum: ZenraRenRightsAlbumImpl): ZenraRenAlbumDetailViewModel
    }
}
