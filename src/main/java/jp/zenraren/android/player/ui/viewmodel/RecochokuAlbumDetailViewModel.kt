/*
 * Backs a Recochoku album detail screen with LiveData for loading, visibility, paging and playback
 * position, and the fetched detail, and a MediatorLiveData folds these into one
 * ShowAlbumDetailStatus. Construction starts a one-off login status check. The first onCreate
 * starts a coroutine that collects eventChannel. For each value it sees, the coroutine sets
 * loading, fetches the detail for the injected album, then either stores it or passes the error to
 * apiErrorHandler, and finally clears loading and refreshing. onRefresh pushes a new Event into
 * eventChannel so that this fetch runs again.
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

import jp.zenraren.android.player.dialog.ApiErrorHandler
import jp.zenraren.android.player.dialog.DialogManager
import jp.zenraren.android.player.dialog.DialogRequest
import jp.zenraren.android.player.dialog.DialogCode
import jp.zenraren.android.player.dialog.DialogViewModelImpl
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.RecochokuAlbumDetail
import jp.zenraren.android.player.model.RecochokuRightsAlbumImpl
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.ShowAlbumDetailStatus

import repository.CacheHelper

import storage.AppStorage

import app.domain.LoginUseCase
import app.domain.RecochokuUseCase

class RecochokuAlbumDetailViewModel @AssistedInject constructor(
    @Assisted private val recochokuRightsAlbum: RecochokuRightsAlbumImpl,
    private val dialogManager: DialogManager,
    private val dialogViewModel: DialogViewModelImpl,
    private val cacheHelper: CacheHelper,
    private val apiErrorHandler: ApiErrorHandler,
    private val loginUseCase: LoginUseCase,
    private val recochokuUseCase: RecochokuUseCase,
    private val firebaseAnalyticsHelper: FirebaseEventLogger,
    private val appStorage: AppStorage,
) : ViewModel(), LoginStatusProvider, DefaultLifecycleObserver {

    companion object

    /**
     * Starts null, which the status mediator reads as not loading; only the fetch loop in
     * loadOnCreate sets it.
     */
    private val loadingState = MutableLiveData<Boolean>()
    override val loading: LiveData<Boolean>
        get() = loadingState

    private val visibleState = MutableLiveData(true)
    override val visible: LiveData<Boolean>
        get() = visibleState

    val page: LiveData<Int>
        get() = pageState
    private val pageState = MutableLiveData(0)
    val position: LiveData<Long>
        get() = positionState
    private val positionState = MutableLiveData(0L)
    val duration: LiveData<Long>
        get() = durationState
    private val durationState = MutableLiveData(0L)

    /**
     * Holds an event from the start, so the collector launched by onCreate fetches at once.
     * StateFlow skips a value equal to the current one, so a refresh fetches again only if two
     * Event instances compare unequal.
     */
    private val eventChannel = MutableStateFlow(Event(Unit))

    /**
     * Set once onCreate has launched the collector, so a later owner's onCreate starts no second
     * one.
     */
    private var loadJob: Job? = null

    private val refreshingState = MutableLiveData<Boolean>()

    val albumDetail: LiveData<RecochokuAlbumDetail>
        get() = albumDetailState
    private val albumDetailState = MutableLiveData<RecochokuAlbumDetail>()

    /**
     * 詳細画面の表示状態を表す
     */
    val showAlbumDetailStatus: LiveData<ShowAlbumDetailStatus>
        get() = showAlbumDetailStatusState
    private val showAlbumDetailStatusState = MediatorLiveData<ShowAlbumDetailStatus>()

    init {
        showAlbumDetailStatusState.value = ShowAlbumDetailStatus.SHOW_SKELETON_SCREEN

        // 以下のLiveDataを監視してshowAlbumDetailStatusを出しわける
        listOf(visible, loading, albumDetail).forEach { data ->
            showAlbumDetailStatusState.addSource(data) {
                // Example: visible true, loading true and no detail gives SHOW_SKELETON_SCREEN. A
                // successful fetch sets the detail and clears loading, giving SHOW_ALBUM_DETAIL. A
                // failed first fetch leaves the detail null, giving NOT_SHOW_ALBUM. During a later
                // refresh the detail is already non-null, so the detail stays on screen.
                showAlbumDetailStatusState.value = when {
                    // アルバムデータなく初期状態の場合はスケルトンスクリーンを表示する
                    visible.value != true || (loading.value == true && albumDetail.value == null) ->
                        ShowAlbumDetailStatus.SHOW_SKELETON_SCREEN

                    albumDetail.value != null -> ShowAlbumDetailStatus.SHOW_ALBUM_DETAIL

                    else -> ShowAlbumDetailStatus.NOT_SHOW_ALBUM
                }
            }
        }

        dialogViewModel.fetchDialogManager(this)

        viewModelScope.launch {
            // アルバム詳細データの監視を開始
            albumDetail.collectRecochokuDetail(this@RecochokuAlbumDetailViewModel)
        }
    }

    fun showDialog(dialogRequest: DialogRequest) {
        dialogViewModel.registerDialogRequest(dialogRequest)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The first onCreate launches the load in viewModelScope; later owners reuse it.
        if (loadJob == null) loadJob = viewModelScope.launch {
            // アルバムリストの状態取得と監視を開始
            eventChannel.loadOnCreate(this@RecochokuAlbumDetailViewModel)
        }
    }

    override fun onRefresh() {
        // refreshingState starts null, so a refresh before the first fetch has finished emits no
        // dialog action; each finished fetch sets it to false.
        if (refreshingState.value == false) {
            dialogManager.emitAction(DialogCode(101))
        }
        eventChannel.value = Event(Unit)
    }

    // The login state is checked once; the detail itself comes through loadOnCreate.
    private suspend fun LiveData<RecochokuAlbumDetail>.collectRecochokuDetail(viewModel: RecochokuAlbumDetailViewModel) {
        viewModel.loginUseCase.checkRecochokuLoginStatus()
    }

    // Every event (the first at once, then each refresh) fetches the album's detail again.
    private suspend fun MutableStateFlow<Event<Unit>>.loadOnCreate(viewModel: RecochokuAlbumDetailViewModel): Nothing = collect {
        // collect on a StateFlow never completes, hence the Nothing return type, and the loop ends
        // only when its coroutine is cancelled. Both result branches fall through to the resets,
        // so loading and refreshing end false after a success or an Error result. An exception
        // thrown by fetchAlbumDetail skips the resets.
        viewModel.loadingState.value = true
        when (val result = viewModel.recochokuUseCase.fetchAlbumDetail(viewModel.recochokuRightsAlbum)) {
            is Result.Success -> viewModel.albumDetailState.value = result.data
            is Result.Error -> viewModel.apiErrorHandler.handleException(result.exception)
        }
        viewModel.loadingState.value = false
        viewModel.refreshingState.value = false
    }

    /**
     * Dagger builds the view model through create, which supplies the album; the other constructor
     * parameters come from the dependency graph.
     */
    @AssistedFactory
    interface Factory {
        fun create(recochokuRightsAlbum: RecochokuRightsAlbumImpl): RecochokuAlbumDetailViewModel
    }
}
