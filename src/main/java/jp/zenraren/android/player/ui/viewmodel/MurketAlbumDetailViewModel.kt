package jp.zenraren.android.player.ui.viewmodel

import app.domain.LoginUseCase
import E3.MurketStoreUseCase
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import b4.AnalyticsTracker
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import jp.zenraren.android.player.dialog.ApiErrorHandler
import jp.zenraren.android.player.dialog.DialogCode
import jp.zenraren.android.player.dialog.DialogManager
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
import m3.AlbumRepository
import n3.FirebaseAnalyticsHelper
import q4.LoginStatusProvider

class MurketAlbumDetailViewModel @AssistedInject constructor(
    @Assisted private val rightsAlbum: MurketRightsAlbumImpl,
    private val dialogManager: DialogManager,
    private val dialogViewModel: DialogViewModelImpl,
    private val analyticsTracker: AnalyticsTracker,
    private val apiErrorHandler: ApiErrorHandler,
    private val loginUseCase: LoginUseCase,
    private val murketStoreUseCase: MurketStoreUseCase,
    private val firebaseAnalyticsHelper: FirebaseAnalyticsHelper,
    private val albumRepository: AlbumRepository
) : ViewModel(), LoginStatusProvider, DefaultLifecycleObserver {

    private val _loading = MutableLiveData<Boolean>()
    override val loading: LiveData<Boolean> = _loading
    /**
     * Starts true so the skeleton shows until the first load ends; only the collector in init
     * clears it.
     */
    private val _refreshing = MutableLiveData(true)
    override val refreshing: LiveData<Boolean> = _refreshing
    /**
     * The initial value makes the collector in init run the first load at once. A StateFlow keeps
     * only its latest value, so refreshes made during a running load collapse into one later load.
     */
    private val _refreshEvent = MutableStateFlow(Event(Unit))
    val loggedOutFlag = MutableStateFlow<Boolean?>(null)
    val loginErrorFlow = MutableStateFlow<Error?>(null)

    /**
     * True only when logged out with an error. The value stays null until something collects it.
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
        value = ShowAlbumDetailStatus.SHOW_SKELETON_SCREEN
        listOf(refreshing, loading, albumDetail).forEach { source ->
            addSource(source) {
                // loading and albumDetail start unset, so from can receive null values.
                value = ShowAlbumDetailStatus.from(refreshing.value, loading.value, albumDetail.value)
            }
        }
    }

    init {
        dialogViewModel.register(this)

        viewModelScope.launch {
            _refreshEvent.collect {
                // loading brackets the fetch. refreshing is cleared after the fetch and is never
                // set back to true in this class.
                _loading.value = true
                _albumDetail.value = albumRepository.getAlbumDetail(rightsAlbum)
                _loading.value = false
                _refreshing.value = false
            }
        }
        viewModelScope.launch {
            loginUseCase.loginState.collect { state ->
                loggedOutFlag.value = state.isLoggedOut
                loginErrorFlow.value = state.error
            }
        }
    }

    fun showDialog(dialogRequest: DialogRequest) {
        dialogViewModel.show(dialogRequest)
    }

    /**
     * Runs only when this view model is added as a lifecycle observer, and loads rights separately
     * from the detail refresh.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        viewModelScope.launch {
            murketStoreUseCase.loadRights(rightsAlbum)
        }
    }

    /**
     * The first matching branch wins: not logged out shows 101, logged out with an error shows
     * 102, and an unknown state shows neither. The refresh is emitted in every case.
     */
    override fun onRefresh() {
        when {
            loggedOutFlag.value == false ->
                dialogManager.show(DialogCode(101))
            uiState.value == true ->
                dialogManager.show(DialogCode(102))
        }

        _refreshEvent.tryEmit(Event(Unit))
    }

    companion object
}
