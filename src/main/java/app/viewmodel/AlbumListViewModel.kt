/*
 * Keeps the state of an album list screen: it fetches albums through the use case, narrows them
 * against the stored album filters and the sync source, and derives busy, ready and empty flags
 * for the view. A fetch starts whenever eventState receives a value (its first value at
 * construction, a change of login state, or onRefresh) and also when the observed lifecycle is
 * created. Each fetch ends by clearing the refreshing and loading flags. filteredAlbums and
 * showEmpty are recomputed by observer objects that receive both the mediator and this view model.
 * The LiveData writes use value directly, which works because viewModelScope runs on the main
 * dispatcher.
 */
package app.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.domain.ContentUrlProvider
import app.domain.LoginUseCase
import app.domain.RecochokuUseCase
import app.domain.ZenraRenUseCase
import app.domain.PlayerSettingsProvider
import app.domain.DownloadContentsFilterUseCase
import app.download.ContentsLiveDataHolder
import app.mapper.MutableValue
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.dialog.NotificationEvent
import jp.zenraren.android.player.model.ContentsFilter
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.ZenraRenRightsAlbumImpl
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class AlbumListViewModel @AssistedInject constructor(
    val dialogManager: DialogEventChannels,
    val apiErrorHandler: ExceptionHandler,
    private val syncSource: ContentsLiveDataHolder,
    val zenraRenUseCase: ZenraRenUseCase,
    val loginUseCase: LoginUseCase,
    val webUseCase: ContentUrlProvider,
    private val downloadContentsFilterUseCase: DownloadContentsFilterUseCase,
    private val settingUseCase: PlayerSettingsProvider,
    val recochokuUseCase: RecochokuUseCase,
    @Assisted private val initialZenraRenCode: String?
) : ViewModel(), AlbumListState, DefaultLifecycleObserver {

    var loadJob: Job? = null
    /**
     * Starts true, so the screen shows as loading until a fetch finishes; fetchZenraRenContents
     * sets it to false as its last step.
     */
    val loadingLive = MutableLiveData(true)
    /**
     * Also starts true; every fetch result, success or error, clears it, and it is exposed as
     * isEmpty.
     */
    val refreshingLive = MutableLiveData(true)
    /**
     * Assigning a new Event asks for a reload. The collector in init fetches on each value it
     * receives, and it receives the initial value at once, so a fetch starts at construction.
     */
    val eventState = MutableStateFlow(Event(Unit))
    val searchQueryLive = MutableLiveData("")
    /**
     * The album filters of the filter store, which the ZenraRen header filter writes.
     */
    val contentsFilters = downloadContentsFilterUseCase.localStore.albumFlow
        .map { filters -> filters.filterIsInstance<ContentsFilter>() }
        .asLiveData()

    val albums = MutableLiveData<List<ZenraRenRightsAlbumImpl>>(emptyList())
    /**
     * Recomputed by observers for three inputs: the fetched albums, the stored filters and the
     * sync source's contents. Each observer gets this mediator to write to and the view model to
     * read from.
     */
    val filteredAlbums = MediatorLiveData<List<ZenraRenRightsAlbumImpl>>()
        .apply {
            addSource(
                albums, ZenraRenRightsAlbumsObserver(this, this@AlbumListViewModel)
            )
            addSource(
                contentsFilters,
                FilteredContentsListObserver(this, this@AlbumListViewModel)
            )
            addSource(
                syncSource.contentsLiveData,
                ZenraRenRightsObserver(this, this@AlbumListViewModel)
            )
        }
    val hasAlbums = MediatorLiveData<Boolean>()
        .apply {
            // An empty fetch result makes this false; before any fetch it follows the initial
            // empty list.
            addSource(albums) {
                value = it.isNotEmpty()
            }
        }
    val isBusy = MediatorLiveData<Boolean>().apply { value = false }
    val refreshEnabledLive = MutableLiveData<Boolean>()
    val ready = MediatorLiveData<Boolean>().apply { value = true }
    val showEmpty = MediatorLiveData<Boolean>()
        .apply {
            addSource(
                filteredAlbums,
                ZenraRenEmptyStateObserver(
                    this,
                    this@AlbumListViewModel
                )
            )
        }
    val refreshEvent = MutableLiveData<Event<Unit>>()
    val messageEvent = MutableLiveData<Event<String>>()
    val cachedZenraRenCode: String? by MutableValue(initialZenraRenCode)

    var initialized = true

    init {
        // Busy while either flag is true, and a null flag counts as false. Both sources run the
        // same check, so the result does not depend on which flag changed.
        listOf(refreshingLive, loadingLive).forEach { interim ->
            isBusy.addSource(interim) {
                isBusy.value = refreshingLive.value == true || loadingLive.value == true
            }
        }
        // Ready when albums exist, when refresh is explicitly disabled (null does not count) or
        // while a load runs. Example: a logged-in fetch that returns no albums leaves hasAlbums
        // false, refreshEnabledLive true and loadingLive false, so ready becomes false.
        listOf(hasAlbums, refreshEnabledLive, loadingLive).forEach { interim ->
            ready.addSource(interim) {
                ready.value = hasAlbums.value == true ||
                    refreshEnabledLive.value == false ||
                    loadingLive.value == true
            }
        }
        viewModelScope.launch {
            eventState.collect {
                fetchZenraRenContents()
            }
        }
        // drop(1) ignores the first value the flow delivers, so the login state present when
        // collection starts does not trigger a reload of its own.
        viewModelScope.launch {
            // A change of the login state (a sign-in on the login page among them) loads the list again.
            loginUseCase.loginRepository.isLogin().distinctUntilChanged().drop(1).collect { eventState.value = Event(Unit) }
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(zenraRenCode: String?): AlbumListViewModel
    }

    /**
     * The albums that pass the filters, in their order.
     */
    suspend fun filterAlbums(albums: List<ZenraRenRightsAlbumImpl>, filters: List<ContentsFilter>): List<ZenraRenRightsAlbumImpl> =
        downloadContentsFilterUseCase.filter(albums, filters)

    override val isLoading: LiveData<Boolean>
        get() = loadingLive

    override val isEmpty: LiveData<Boolean>
        get() = refreshingLive

    /**
     * Runs once the lifecycle this object observes reaches created, and starts a fetch in addition
     * to the one begun by the eventState collector.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        viewModelScope.launch {
            fetchZenraRenContents()
        }
    }

    /**
     * On success it replaces the album list; on error it keeps the previous list. In both cases
     * refreshing ends first, then refresh availability is synced, and loading ends last, so isBusy
     * and ready already see the final login state when loading turns false.
     */
    private suspend fun fetchZenraRenContents() {
        when (val result = zenraRenUseCase.getAlbums()) {
            is Result.Success -> {
                albums.value = result.data
                refreshingLive.value = false
            }
            is Result.Error -> {
                refreshingLive.value = false
            }
        }
        // Refresh (and the list instead of the login button) follows the login state, also when the
        // list is refused (signed out); its observers (the code's redemption among them) hear only a change of it.
        val loggedIn = loginUseCase.isLoggedIn()
        if (refreshEnabledLive.value != loggedIn) refreshEnabledLive.value = loggedIn
        loadingLive.value = false
    }

    /**
     * When refresh is disabled the user is notified, yet the reload request is still sent. While
     * the flag is still null, before the first fetch, no notice is shown.
     */
    override fun onRefresh() {
        if (refreshEnabledLive.value == false) {
            dialogManager.emitAction(NotificationEvent(101))
        }
        eventState.value = Event(Unit)
    }

    companion object

    /** The settings store; the screen's help link reads the device id from it. */
    val settingsProvider: PlayerSettingsProvider get() = settingUseCase
}
