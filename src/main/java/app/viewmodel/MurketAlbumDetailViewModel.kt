/*
 * Loads the store album detail for rightsAlbum and exposes it for a detail screen as LiveData,
 * together with loading and login flags and totals drawn from the album's contents. The StateFlow
 * refreshEvent drives loading. It replays its current value, so the collectors started in init
 * each run once at once, and they run again whenever onRefresh assigns a new Event. Login state
 * arrives from isLogin, and link state arrives from isMurketLogin. The two are combined into
 * isMurketNotLinked, which onRefresh uses to choose a dialog.
 */
package app.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.dialog.DialogRequest
import jp.zenraren.android.player.dialog.DialogRequestImpl
import jp.zenraren.android.player.dialog.DialogViewModelImpl
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.MurketAlbumDetail
import jp.zenraren.android.player.model.MurketRightsAlbumImpl
import jp.zenraren.android.player.model.ShowAlbumDetailStatus
import app.download.DownloadAlbumViewModelImpl
import app.domain.LoginUseCase
import app.domain.MurketStoreUseCase
import analytics.FirebaseEventLogger
import app.network2.NetworkQuery
import androidx.lifecycle.LiveData
import app.download.totalFileSize
import app.download.totalPlayTime
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel(assistedFactory = MurketAlbumDetailViewModel.MurketAlbumDetailViewModelFactory::class)
class MurketAlbumDetailViewModel @AssistedInject constructor(
    @Assisted internal val rightsAlbum: MurketRightsAlbumImpl,
    private val dialogManager: DialogEventChannels,
    dialogViewModel: DialogViewModelImpl,
    val connectivityHelper: DownloadAlbumViewModelImpl,
    private val apiErrorHandler: ExceptionHandler,
    internal val loginUseCase: LoginUseCase,
    private val murketStoreUseCase: MurketStoreUseCase,
    internal val firebaseAnalyticsHelper: FirebaseEventLogger,
    internal val preferences: NetworkQuery
) : ViewModel(), AlbumListState, DefaultLifecycleObserver {
    /**
     * Hilt injects every constructor dependency except rightsAlbum, which the caller passes at
     * creation time.
     */
    @AssistedFactory
    interface MurketAlbumDetailViewModelFactory {
        fun create(rightsAlbum: MurketRightsAlbumImpl): MurketAlbumDetailViewModel
    }

    val dialogViewModel = dialogViewModel

    fun showDialog(dialogRequest: DialogRequest) {
        dialogViewModel.registerDialogRequest(dialogRequest)
    }

    // 画面全体のローディング情報
    private val loadingState = MutableLiveData<Boolean>()
    val loadingData = loadingState
    override val isLoading: LiveData<Boolean> get() = loadingState
    /**
     * Starts as true, so observers see a logged-in state until isLogin first emits after onCreate.
     */
    private val loggedInState = MutableLiveData<Boolean>(true)
    val loggedInData = loggedInState
    override val isEmpty: LiveData<Boolean> get() = loggedInState

    /**
     * StateFlow drops a value equal to its current one, so a refresh reaches the collectors only
     * when the new Event is not equal to the current Event.
     */
    private val refreshEvent = MutableStateFlow(Event(Unit))

    /**
     * null means not reported yet; fetchLoginState fills loginChecked, and the collector in init
     * fills murketLinked.
     */
    private val loginChecked = MutableStateFlow<Boolean?>(null)
    private val murketLinked = MutableStateFlow<Boolean?>(null)

    // ログイン済みかつMurket未連携の場合true
    private val isMurketNotLinked = combine(loginChecked, murketLinked) { isLoggedIn, isLinked ->
        if (isLoggedIn != null && isLinked != null) {
            // Example: logged in true and linked false give true; logged in false gives false,
            // whatever the link state.
            isLoggedIn && !isLinked
        } else {
            // The result stays false until both flows have reported, and stateIn holds null until
            // combine first runs.
            false
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * A failed load leaves the previous detail in place.
     */
    internal val albumDetail = MutableLiveData<MurketAlbumDetail?>()
    val albumDetailData = albumDetail

    /**
     * After each successful load this receives the content count (see the example below).
     */
    private val selectedIndex = MutableLiveData(0)
    val selectedIndexData = selectedIndex

    private val albumId = MutableLiveData(0L)
    val albumIdData = albumId
    private val lastUpdated = MutableLiveData(0L)
    val lastUpdatedData = lastUpdated

    /**
     * Each source gets its own AlbumDetailStatusCombiner built from this mediator and all three
     * sources. A change in any one source therefore runs a combiner that can read the other two.
     */
    val screenStatus = MediatorLiveData<ShowAlbumDetailStatus>().apply {
        value = ShowAlbumDetailStatus.SHOW_SKELETON_SCREEN
        for (source in listOf(loggedInData, loadingData, albumDetailData)) {
            val updateStatus = AlbumDetailStatusCombiner(this, loggedInData, loadingData, albumDetailData)
            addSource(source, Observer<Any?>(updateStatus))
        }
    }


    /**
     * Runs only if this object is added to a lifecycle as an observer. Without that, loginChecked
     * stays null, so onRefresh shows no dialog and refreshes never request the auth status.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        viewModelScope.launch {
            fetchLoginState()
        }
    }

    /**
     * The two refresh collectors never finish, because a StateFlow never completes, so they run
     * until viewModelScope is cancelled.
     */
    init {
        dialogViewModel.fetchDialogManager(this)
        viewModelScope.launch {
            onRefreshLoginState()
        }
        viewModelScope.launch {
            fetchMurketAlbumDetail()
        }
        viewModelScope.launch {
            loginUseCase.loginRepository.isMurketLogin().collect { murketLinked.value = it }
        }
    }

    override fun onRefresh() {
        when {
            // The first matching branch wins. Not logged in gives request 101; logged in but
            // unlinked gives 102; a null state gives neither. The refresh is emitted in every
            // case.
            loginChecked.value == false -> dialogManager.emitAction(DialogRequestImpl(101))
            isMurketNotLinked.value == true -> dialogManager.emitAction(DialogRequestImpl(102))
        }

        refreshEvent.value = Event(Unit)
    }


    private suspend fun onRefreshLoginState() {
        // Each refresh event while logged in updates the auth status.
        refreshEvent.collect {
            // Skips when loginChecked is null or false, including on the initial Event if isLogin
            // has not reported yet.
            if (loginChecked.value == true) loginUseCase.getLoginAuthStatus()
        }
    }

    private suspend fun fetchLoginState() {
        loginUseCase.loginRepository.isLogin().collect {
            loginChecked.value = it
            loggedInState.value = it
        }
    }

    private suspend fun fetchMurketAlbumDetail() {
        // A refresh that arrives during a fetch is not queued: the collector then sees only the
        // latest Event, so several quick refreshes cause one extra fetch.
        refreshEvent.collect {
            // Set before the request and cleared after either branch, so the flag covers the whole
            // fetch.
            loadingState.value = true
            val quality = murketStoreUseCase.settings.getStoredQualityLevel().value
            // One page of up to 99 rights; the video spec follows the quality setting.
            when (val result = murketStoreUseCase.murketStoreRepository.fetchAlbumDetail(
                rightsAlbum.releaseId.toString(), rightsAlbum.storeId, 0, 99,
                murketStoreUseCase.getQualityParameter(), quality
            )) {
                is Result.Error -> apiErrorHandler.handleException(result.exception)
                is Result.Success -> {
                    val detail = result.data
                    albumDetail.value = detail
                    // The groups' contents are flattened into one list, in group order; the
                    // count, play time and file size all come from it.
                    val contentsList = ArrayList(detail.groupedContents.orEmpty().flatMap { it.second })
                    // The list is handed over with viewModelScope, so anything launched in that
                    // scope ends when this view model is cleared.
                    connectivityHelper.fetchDownloadEvent(viewModelScope, contentsList)
                    // Example: groups holding 3 and 2 contents give a 5-item list, so this becomes
                    // 5.
                    selectedIndex.value = contentsList.size
                    albumId.value = totalPlayTime(contentsList)
                    lastUpdated.value = totalFileSize(contentsList)
                }
            }
            loadingState.value = false
        }
    }

    companion object
}
