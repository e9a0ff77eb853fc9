/*
 * Holds the state of a music-store album detail screen. A refresh StateFlow drives each fetch of
 * the album detail: the result goes to albumDetail, and loadingState is set around the request.
 * albumDisplayState merges the refresh, loading and detail values into one display status. As a
 * lifecycle observer, onCreate starts one collector of the music-store login state, which sets
 * whether pull-to-refresh is allowed. onRefresh checks that flag before posting a new refresh
 * event. A successful fetch also hands the album's contents to the download delegate.
 */
package app.viewmodel

import analytics.FirebaseEventLogger
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.MusicStoreUseCase
import app.domain.LoginUseCase
import app.download.DownloadAlbumViewModelImpl
import app.network2.NetworkQuery
import common.LoginStatusProvider
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.dialog.DialogRequest
import jp.zenraren.android.player.dialog.DialogRequestImpl
import jp.zenraren.android.player.dialog.DialogViewModelImpl
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.MusicStoreAlbumDetail
import jp.zenraren.android.player.model.MusicStoreRightsAlbumImpl
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.ShowAlbumDetailStatus
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class MusicStoreAlbumViewModel(
    private val rightsAlbum: MusicStoreRightsAlbumImpl,
    private val dialogManager: DialogEventChannels,
    private val dialogViewModel: DialogViewModelImpl,
    val apiErrorHandlerDelegate: DownloadAlbumViewModelImpl,
    private val apiErrorHandler: ExceptionHandler,
    internal val loginUseCase: LoginUseCase,
    private val musicStoreUseCase: MusicStoreUseCase,
    val firebaseAnalyticsHelper: FirebaseEventLogger,
    val analyticsTracker: NetworkQuery
): ViewModel(), LoginStatusProvider, DefaultLifecycleObserver, MusicStoreAlbumDetailSource {
    // アルバム詳細の読込を示すBinding
    val loadingState = MutableLiveData<Boolean>()
    val refreshState = MutableLiveData<Boolean>(true)
    override val loading get() = loadingState
    override val visible get() = refreshState
    val index = MutableLiveData<Int>(0)
    val offset = MutableLiveData<Long>(0)
    val total = MutableLiveData<Long>(0)

    // 引いて更新が可能かどうか
    val refreshEnabled = MutableLiveData<Boolean?>()
    private var loginJob: Job? = null

    // アルバム詳細のデータ
    val albumDetail = MutableLiveData<MusicStoreAlbumDetail>()
    override fun getAlbumDetailLive(): LiveData<MusicStoreAlbumDetail> = albumDetail

    // 再表示イベント
    private val refreshEvent = MutableStateFlow(Event(Unit))

    fun registerDialog(request: DialogRequest) {
        dialogViewModel.registerDialogRequest(request)
    }

    // アルバム詳細表示の状態
    val albumDisplayState = MediatorLiveData<ShowAlbumDetailStatus>().apply {
        // The skeleton status shows until a source first changes.
        value = ShowAlbumDetailStatus.SHOW_SKELETON_SCREEN

        // 各LiveDataの変化で表示状態を更新する
        val sources = listOf(refreshState, loadingState, albumDetail)
        sources.forEach {
            // Each source gets an observer built on all three sources, so a change in any one of
            // them recomputes the status.
            addSource(it, Observer(MusicStoreAlbumDetailStatusMerger(this, refreshState, loadingState, albumDetail)))
        }
    }

    init {
        dialogViewModel.fetchDialogManager(this)

        // 再表示イベントごとにアルバム詳細を取得する
        viewModelScope.launch {
            // Refreshes are handled one at a time. A refresh posted during a fetch is picked up
            // after that fetch ends, and the StateFlow keeps only the latest value.
            refreshEvent.collect {
                // Stays true for the whole fetch and is reset below after both success and error.
                loadingState.value = true
                when (val result = musicStoreUseCase.fetchAlbumDetail(rightsAlbum)) {
                    is Result.Success -> {
                        albumDetail.value = result.value
                        // The album's download state follows the controller's events for these
                        // contents from now on.
                        apiErrorHandlerDelegate.fetchDownloadEvent(viewModelScope, result.value.mixedContentsListGroupByDiscNo.flatMap { it.second })
                    }
                    is Result.Error -> apiErrorHandler.handleException(result.exception)
                }
                loadingState.value = false
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // ログイン状態に応じて引いて更新の可否を設定する
        if (loginJob == null) loginJob = viewModelScope.launch {
            loginUseCase.loginRepository.isMusicStoreLogin().collect {
                refreshEnabled.value = it
            }
        }
    }

    override fun onRefresh() {
        // A null flag, before the first login value arrives, is treated as enabled. When refresh
        // is disabled, a dialog request is emitted, and the refresh event is still posted after
        // it.
        if (refreshEnabled.value == false) {
            dialogManager.emitAction(DialogRequestImpl(104))
        }
        // 再表示イベントをポスト
        refreshEvent.value =  Event(Unit)
    }

    interface AlbumViewModelFactory {
        fun create(rightsAlbum: MusicStoreRightsAlbumImpl): MusicStoreAlbumViewModel
    }

    companion object
}
