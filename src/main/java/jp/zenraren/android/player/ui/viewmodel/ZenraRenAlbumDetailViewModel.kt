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

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import jp.zenraren.android.player.dialog.ApiErrorHandler
import jp.zenraren.android.player.dialog.DialogManager
import jp.zenraren.android.player.dialog.DialogRequest
import jp.zenraren.android.player.dialog.DialogCode
import jp.zenraren.android.player.dialog.DialogViewModelImpl
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.ZenraRenAlbumDetail
import jp.zenraren.android.player.model.ZenraRenRightsAlbumImpl
import jp.zenraren.android.player.model.ShowAlbumDetailStatus
import jp.zenraren.android.player.model.Video

import repository.CacheHelper

import storage.AppStorage

import app.domain.LoginUseCase
import usecase.PlayPassUseCase
import usecase.PlayerUseCase
import app.domain.VideoUseCase

/**
 * View model for one album's detail screen. The album comes from the caller through Factory and
 * the rest from injection.
 */
class ZenraRenAlbumDetailViewModel @AssistedInject constructor(
    @Assisted private val rightsAlbum: ZenraRenRightsAlbumImpl,
    private val dialogManager: DialogManager,
    private val dialogViewModel: DialogViewModelImpl,
    private val cacheHelper: CacheHelper,
    private val apiErrorHandler: ApiErrorHandler,
    private val zenraRenUseCase: PlayPassUseCase,
    private val loginUseCase: LoginUseCase,
    private val videoUseCase: VideoUseCase,
    private val playerUseCase: PlayerUseCase,
    private val firebaseAnalyticsHelper: FirebaseEventLogger,
    private val appStorage: AppStorage,
) : ViewModel(), LoginStatusProvider, DefaultLifecycleObserver {

    companion object

    private val loadingState = MutableLiveData<Boolean>()
    override val loading: LiveData<Boolean>
        get() = loadingState

    private val visibleState = MutableLiveData(true)
    override val visible: LiveData<Boolean>
        get() = visibleState

    private val errorState = MutableLiveData<Boolean>()
    val error: LiveData<Boolean>
        get() = errorState

    /**
     * Starts with one Event so a collector gets a value at once. onRefresh replaces it with a new
     * Event instance to ask for a reload.
     */
    private val eventChannel = MutableStateFlow(Event(Unit))

    /**
     * Left unset, so onRefresh shows no dialog until some code stores false here.
     */
    private val refreshingState = MutableLiveData<Boolean>()

    /**
     * アルバム詳細を表すデータモデル
     */
    val albumDetail: LiveData<ZenraRenAlbumDetail>
        get() = albumDetailState
    private val albumDetailState = MutableLiveData<ZenraRenAlbumDetail>()

    /**
     * アルバム詳細のうち再生リストを表す
     */
    val videoList: LiveData<Event<Pair<Video, List<Video>>>>
        get() = videoListState
    private val videoListState = MutableLiveData<Event<Pair<Video, List<Video>>>>()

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
     * 詳細画面の表示状態を表す
     */
    val showAlbumDetailStatus: LiveData<ShowAlbumDetailStatus>
        get() = showAlbumDetailStatusState
    private val showAlbumDetailStatusState = MediatorLiveData<ShowAlbumDetailStatus>()


    /**
     * The status starts at skeleton before any source emits. The sources only recompute it while
     * the status has an active observer.
     */
    init {
        showAlbumDetailStatusState.value = ShowAlbumDetailStatus.SHOW_SKELETON_SCREEN

        // 以下のLiveDataを監視してshowAlbumDetailStatusを出しわける
        listOf(visible, loading, albumDetail).forEach { data ->
            showAlbumDetailStatusState.addSource(data) {
                // Order matters: the first matching branch wins. loading starts unset and counts
                // as not loading, so with visible true and no detail the status is error.
                showAlbumDetailStatusState.value = when {
                    // アルバムデータなく初期状態の場合はスケルトンスクリーンを表示する
                    visible.value != true || (loading.value == true && albumDetail.value == null) -> {
                        ShowAlbumDetailStatus.SHOW_SKELETON_SCREEN
                    }

                    // Detail data stays shown during a reload, because a non-null detail beats
                    // loading true.
                    albumDetail.value != null -> {
                        ShowAlbumDetailStatus.SHOW_ALBUM_DETAIL
                    }

                    else -> {
                        // Reached only when visible is true, detail is null and loading is not
                        // true.
                        ShowAlbumDetailStatus.SHOW_ERROR_SCREEN
                    }
                }
            }
        }

        dialogViewModel.register(this)

        // Runs until the view model is cleared. It is not tied to any screen lifecycle.
        viewModelScope.launch {
            // アルバム詳細データの再生リストの監視を開始
            albumDetail.collectAlbumDetail(this@ZenraRenAlbumDetailViewModel)
        }
    }

    fun showDialog(dialogRequest: DialogRequest) {
        dialogViewModel.showDialog(dialogRequest)
    }

    /**
     * Each call launches a new load in viewModelScope, which outlives the owner. A second owner's
     * onCreate therefore starts a second collector.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        viewModelScope.launch {
            // 画面の初期状態のデータを取得
            eventChannel.loadOnCreate(this@ZenraRenAlbumDetailViewModel)
        }
    }

    override fun onRefresh() {
        // An unset value is not false, so nothing is shown until refreshing has been stored as
        // false. A reload is requested either way.
        if (refreshingState.value == false) {
            dialogManager.show(DialogCode(101))
        }
        eventChannel.value = Event(Unit)
    }


    @AssistedFactory
    interface Factory {
        fun create(rightsAlbum: ZenraRenRightsAlbumImpl): ZenraRenAlbumDetailViewModel
    }
}
