/*
 * Holds the state of a Murket album detail screen for a rights album that is supplied through an
 * assisted factory. Each value of _refreshEvent, starting with its initial one, fetches the album
 * detail from the repository. The result is either published or handed to the exception handler,
 * and then loading and refreshing are cleared. screenState merges refreshing, loading and
 * albumDetail into the screen to show. loggedOutFlag, fed from the login repository, combines with
 * loginErrorFlow into uiState, which onRefresh checks before it triggers another fetch.
 */
package jp.zenraren.android.player.ui.viewmodel

import app.domain.LoginUseCase
import app.domain.MurketStoreUseCase
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.eventlog.KinesisLogHelper
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.dialog.DialogRequestImpl
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.dialog.DialogRequest
import jp.zenraren.android.player.dialog.DialogViewModelImpl
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.MurketAlbumDetail
import jp.zenraren.android.player.model.MurketRightsAlbumImpl
import jp.zenraren.android.player.model.ShowAlbumDetailStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import analytics.FirebaseEventLogger
import app.repository.MurketStoreRepository
import common.LoginStatusProvider

class MurketAlbumDetailViewModel @AssistedInject constructor(
    @Assisted private val rightsAlbum: MurketRightsAlbumImpl,
    private val dialogManager: DialogEventChannels,
    private val dialogViewModel: DialogViewModelImpl,
    private val analyticsTracker: KinesisLogHelper,
    private val apiErrorHandler: ExceptionHandler,
    private val loginUseCase: LoginUseCase,
    private val murketStoreUseCase: MurketStoreUseCase,
    private val firebaseAnalyticsHelper: FirebaseEventLogger,
    private val albumRepository: MurketStoreRepository
) : ViewModel(), LoginStatusProvider, DefaultLifecycleObserver {

    private val _loading = MutableLiveData<Boolean>()
    override val loading: LiveData<Boolean> = _loading
    /**
     * Starts true so the skeleton can show before the first fetch ends; the code here only ever
     * sets it to false afterwards.
     */
    private val _refreshing = MutableLiveData(true)
    val refreshing: LiveData<Boolean> = _refreshing
    override val visible: LiveData<Boolean> get() = refreshing
    /**
     * The initial Event makes the collector in init run one fetch as soon as it starts; onRefresh
     * sets later values.
     */
    private val _refreshEvent = MutableStateFlow(Event(Unit))
    /**
     * Stays null until the login repository first emits, so onRefresh shows neither dialog before
     * then.
     */
    val loggedOutFlag = MutableStateFlow<Boolean?>(null)
    val loginErrorFlow = MutableStateFlow<Error?>(null)

    /**
     * True only when the user is logged out and a login error is set. It stays at its null start
     * value until something collects it, because WhileSubscribed runs the combine only while there
     * are subscribers.
     */
    val uiState = combine(
        loggedOutFlag,
        loginErrorFlow
    ) { loggedOut, loginError ->
        loggedOut == true && loginError != null
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        null
    )

    @AssistedFactory
    interface Factory {
        fun create(rightsAlbum: MurketRightsAlbumImpl): MurketAlbumDetailViewModel
    }

    private val _albumDetail = MutableLiveData<MurketAlbumDetail>()
    val albumDetail: LiveData<MurketAlbumDetail> = _albumDetail

    private val _itemCount = MutableLiveData(0)
    val itemCount: LiveData<Int> = _itemCount

    private val _lastUpdated = MutableLiveData(0L)
    val lastUpdated: LiveData<Long> = _lastUpdated

    private val _scrollOffset = MutableLiveData(0L)
    val scrollOffset: LiveData<Long> = _scrollOffset

    // いずれかのソースが変わるたびに表示状態を再計算する
    val screenState = MediatorLiveData<ShowAlbumDetailStatus>().apply {
        // Recomputed on every emission of any of the three sources. For example, with refreshing
        // true, loading true and no detail yet, it gives the skeleton; once loading turns false
        // after a successful fetch, it gives SHOW_ALBUM_DETAIL.
        value = ShowAlbumDetailStatus.SHOW_SKELETON_SCREEN
        listOf(refreshing, loading, albumDetail).forEach { source ->
            addSource(source) {
                // loading and albumDetail start unset; an unset value counts as not true.
                value = when {
                    // An albumId of -1 takes priority over the loading checks.
                    albumDetail.value?.album?.albumId == -1L -> ShowAlbumDetailStatus.NOT_SHOW_ALBUM
                    refreshing.value == true && loading.value == true -> ShowAlbumDetailStatus.SHOW_SKELETON_SCREEN
                    else -> ShowAlbumDetailStatus.SHOW_ALBUM_DETAIL
                }
            }
        }
    }

    init {
        dialogViewModel.fetchDialogManager(this)

        viewModelScope.launch {
            _refreshEvent.collect {
                _loading.value = true
                // The stored quality level is read again on every fetch, so each refresh picks up
                // a changed setting.
                val quality = murketStoreUseCase.settings.getStoredQualityLevel().value
                val result = albumRepository.fetchAlbumDetail(
                    rightsAlbum.releaseId.toString(), rightsAlbum.storeId, 0, 99,
                    murketStoreUseCase.getQualityParameter(), quality
                )
                when (result) {
                    is Result.Success -> _albumDetail.value = result.data
                    is Result.Error -> apiErrorHandler.handleException(result.exception)
                }
                // These run after both success and error, so a failed fetch still leaves the
                // skeleton screen.
                _loading.value = false
                _refreshing.value = false
            }
        }
        viewModelScope.launch {
            // loggedOutFlag is the negation of each login state emitted.
            loginUseCase.loginRepository.isLogin().collect { loggedIn ->
                loggedOutFlag.value = !loggedIn
            }
        }
    }

    fun showDialog(dialogRequest: DialogRequest) {
        dialogViewModel.registerDialogRequest(dialogRequest)
    }

    /**
     * The fetch runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        viewModelScope.launch {
            murketStoreUseCase.getMurkets()
        }
    }

    override fun onRefresh() {
        // Only the first matching branch fires. A logged-in user gets request 101, a logged-out
        // user with a login error gets 102, and a null login state gets neither.
        when {
            loggedOutFlag.value == false ->
                dialogManager.emitAction(DialogRequestImpl(101))
            uiState.value == true ->
                dialogManager.emitAction(DialogRequestImpl(102))
        }

        // The refresh is triggered whichever dialog branch was taken; tryEmit on a
        // MutableStateFlow replaces its value without suspending.
        _refreshEvent.tryEmit(Event(Unit))
    }

    companion object
}
