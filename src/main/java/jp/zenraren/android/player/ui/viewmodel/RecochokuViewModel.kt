/*
 * Holds a list of Recochoku rights entries and turns it into filtered and unfiltered lists, counts
 * and visibility flags for a list screen, and prepares a bulk download of those entries. A fresh
 * Event in refreshEvents starts a fetch in the collector set up in init; a successful result goes
 * into allRecochoku, and every derived LiveData recomputes from there. onCreate, onRefresh and
 * fetchRightsContents are what push those events. readyForAllDownload reads the unfiltered list,
 * fetches album details, saves a JSON cache and hands the gathered contents to downloadManager.
 * The fetch collector and onCreate share failureTold, and the three albumList sources share
 * pendingJob.
 */
package jp.zenraren.android.player.ui.viewmodel

import analytics.FirebaseEventLogger
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.mapper.MutableValue
import app.download.ContentsLiveDataHolder
import app.download.DownloadAllContentsViewModelImpl
import app.download.DownloadStatusSource
import app.download.SystemDownloadContentsController
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.dialog.DialogRequest
import jp.zenraren.android.player.dialog.DialogRequestImpl
import jp.zenraren.android.player.dialog.DialogViewModelImpl
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.ContentsFilter
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.Recochoku
import jp.zenraren.android.player.model.RecochokuAlbumDetail
import jp.zenraren.android.player.model.RecochokuAlbumDetailImpl
import jp.zenraren.android.player.model.RecochokuRightsAlbumImpl
import jp.zenraren.android.player.model.RecochokuRightsMusicImpl
import jp.zenraren.android.player.model.RecochokuRightsVideoImpl
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.net.URLEncoder
import app.network2.NetworkQuery
import app.viewmodel.AlbumListState
import app.domain.ContentUrlProvider
import app.domain.DownloadContentsFilterUseCase
import app.domain.LoginUseCase
import app.domain.RecochokuDownloadUseCase
import app.domain.PlayerSettingsProvider
import app.domain.RecochokuUseCase
import app.util.postEvent

/**
 * Download-state properties are forwarded to downloadManager. The first fetch starts as soon as
 * init runs, because a StateFlow replays its current value to a new collector. onCreate only
 * reaches this class if it is registered as a lifecycle observer.
 */
class RecochokuViewModel(
    private val dialogManager: DialogEventChannels,
    private val dialogViewModel: DialogViewModelImpl,
    private val downloadState: ContentsLiveDataHolder,
    val downloadManager: DownloadAllContentsViewModelImpl,
    private val apiErrorHandler: ExceptionHandler,
    private val recochokuUseCase: RecochokuUseCase,
    private val loginUseCase: LoginUseCase,
    private val webUseCase: ContentUrlProvider,
    private val downloadContentsFilterUseCase: DownloadContentsFilterUseCase,
    val settingsUseCase: PlayerSettingsProvider,
    val recochokuDownloadUseCase: RecochokuDownloadUseCase,
    val firebaseAnalyticsHelper: FirebaseEventLogger,
    private val connectivity: NetworkQuery,
    private val systemDownloadController: SystemDownloadContentsController,
    isDynamicLinksEnabled: Boolean,
    initialMailAddress: String?,
    isFirstLaunch: Boolean
) : ViewModel(),
    AlbumListState,
    DefaultLifecycleObserver,
    DownloadStatusSource {

    interface Factory {
        fun create(path: String?, isDynamicLinks: Boolean, isFirstLaunch: Boolean): RecochokuViewModel
    }

    companion object

    /**
     * Holds the latest filtering coroutine. Each albumList source cancels it before launching a
     * new one, so a slower earlier filter run can't overwrite a newer result.
     */
    var pendingJob: Job? = null
    var loadJob: Job? = null

    private var isFirstLaunchFlag = isFirstLaunch
    val enabled = MutableLiveData(true)
    /**
     * isLoading is the same object as enabled and isEmpty is the same object as visible, so both
     * start true.
     */
    override val isLoading: LiveData<Boolean> = enabled
    val visible = MutableLiveData(true)
    override val isEmpty: LiveData<Boolean> = visible
    private val inputMailAddress = MutableLiveData("")
    val inputMailAddressLive: LiveData<String> = inputMailAddress
    /**
     * The initial Event makes the collector in init fetch immediately. Later requests put a new
     * Event instance here, and the collector compares against the current value by identity.
     */
    private val refreshEvents = MutableStateFlow(Event(Unit))
    // A failure of the list is told once for each creation of the screen, until a fetch succeeds
    private var failureTold = false
    private val isDynamicLinks: Boolean? by MutableValue(isDynamicLinksEnabled)
    val mailAddress: String? by MutableValue(initialMailAddress)
    private val isBusy = MediatorLiveData<Boolean>().apply {
        value = false
        listOf(
            isEmpty, isLoading
        ).forEach { element ->
            addSource(element) {
                // isBusy is false only when isEmpty and isLoading are both true. For example,
                // isEmpty true with isLoading false gives true.
                value = (isEmpty.value != true || isLoading.value != true)
            }
        }
    }
    private val refreshing = MutableLiveData<Boolean>()
    val isRefreshing: LiveData<Boolean> = refreshing
    private val searchQuery = MutableLiveData<String>("")
    val searchQueryLive: LiveData<String> = searchQuery
    /**
     * Keeps only the ContentsFilter elements of the stored music flow. The value stays null until
     * the flow emits while observed, which is why readers fall back to an empty list.
     */
    private val contentsFilters: LiveData<List<ContentsFilter>> =
        downloadContentsFilterUseCase.localStore.musicFlow.asLiveData().map { it.filterIsInstance<ContentsFilter>() }
    private val allRecochoku = MutableLiveData<List<Recochoku>>(emptyList())

    /**
     * The filtered list is recomputed whenever the rights list, the filters or the download state
     * changes. filterRecochoku suspends, so each run goes through pendingJob.
     */
    private val albumList = MediatorLiveData<List<Recochoku>>().apply {
        addSource(allRecochoku) { list ->
            pendingJob?.cancel()
            pendingJob = viewModelScope.launch {
                value = filterRecochoku(list, contentsFilters.value ?: emptyList())
            }
        }
        addSource(contentsFilters) { filters ->
            pendingJob?.cancel()
            pendingJob = viewModelScope.launch {
                value = filterRecochoku(allRecochoku.value ?: emptyList(), filters)
            }
        }
        // The download contents value itself is ignored; any change re-runs the filter with the
        // current list and filters.
        addSource(downloadState.contentsLiveData) { _ ->
            pendingJob?.cancel()
            pendingJob = viewModelScope.launch {
                value = filterRecochoku(
                    allRecochoku.value ?: emptyList(),
                    contentsFilters.value ?: emptyList()
                )
            }
        }
    }

    /**
     * An unfiltered mirror of allRecochoku that also re-emits the same list each time the download
     * state changes.
     */
    private val recochokuLiveData = MediatorLiveData<List<Recochoku>>().apply {
        addSource(allRecochoku) { value = it }
        addSource(downloadState.contentsLiveData) { _ -> value = allRecochoku.value }
    }
    /**
     * displayList is the same object as recochokuLiveData, so displayList, mixedContentsList and
     * downloadAlbums carry the unfiltered list, while selectedItems follows the filtered
     * albumList.
     */
    val displayList: MediatorLiveData<List<Recochoku>> = recochokuLiveData

    private val downloadAlbums = MediatorLiveData<List<Recochoku>>().apply {
        addSource(displayList) { value = it }
    }

    /**
     * Counts the unfiltered entries; it becomes 0 once active, because allRecochoku starts as an
     * empty list.
     */
    private val recochokuCount = MediatorLiveData<Int>().apply {
        addSource(allRecochoku) { value = it.size }
    }

    private val selectedItems = MediatorLiveData<List<Recochoku>>().apply {
        addSource(albumList) { value = it }
    }

    private val urlEvent = MutableLiveData<Event<String>>()
    val urlEventLive: LiveData<Event<String>> = urlEvent

    val downloadedContents =
        MutableLiveData<List<Contents>>()
    val hideDownloadAll = MediatorLiveData<Boolean>().apply {
        value = false
        listOf<LiveData<*>>(
            isRefreshing,
            isLoading,
            recochokuCount
        ).forEach { source ->
            addSource(source) {
                // True when there are no entries, or when a refresh or load is running. For
                // example, count 3 with isLoading true gives true.
                value = recochokuCount.value == 0 || isRefreshing.value == true || isLoading.value == true
            }
        }
    }

    val showDownloadAll =
        MediatorLiveData<Boolean>().apply {
            value = true
            listOf<LiveData<*>>(
                recochokuCount,
                isRefreshing,
                isLoading
            ).forEach { source ->
                addSource(source) {
                    // By De Morgan this is always the negation of hideDownloadAll, including when
                    // recochokuCount is still null: null != 0 makes this true, while hide sees
                    // null == 0 as false.
                    value = recochokuCount.value != 0 && isRefreshing.value != true && isLoading.value != true
                }
            }
        }

    /**
     * readyForAllDownload sets isEditing true with isSelectingAll false, and endEditing sets the
     * opposite pair.
     */
    val isEditing = MutableLiveData(false)
    val isEditingLive: LiveData<Boolean> = isEditing

    val isSelectingAll = MutableLiveData(false)
    val isSelectingAllLive: LiveData<Boolean> = isSelectingAll
    private val isDeleting = MutableLiveData(false)
    val isDeletingLive: LiveData<Boolean> = isDeleting

    val toastEvent = MutableLiveData<Event<Boolean>>()
    val toastEventLive: LiveData<Event<Boolean>> = toastEvent

    private val readyAlbumEvent = MutableLiveData<Event<ReadyAlbumInfo>>()
    val readyAlbumEventLive: LiveData<Event<ReadyAlbumInfo>> = readyAlbumEvent

    // What the list screen shows, read from the state above
    val items: LiveData<List<Recochoku>> get() = albumList
    val mixedContentsList: LiveData<List<Recochoku>> get() = displayList
    val isShowError = MutableLiveData(false)
    val isShowList = MutableLiveData(false)
    val isShowEmpty = MutableLiveData(false)
    // Skeleton rows only while the first list is being fetched
    val isShowSkeletonLayout: LiveData<Boolean> = refreshing.map { it && allRecochoku.value.isNullOrEmpty() }
    val isExistContents: LiveData<Boolean> = recochokuCount.map { it > 0 }
    // Rights exist but the chosen filters leave none
    val isNotExistContents: LiveData<Boolean> = albumList.map { it.isEmpty() && (recochokuCount.value ?: 0) > 0 }
    val isExistDownloadContents: LiveData<Boolean> get() = isExistContents
    /**
     * The builder emits once, when this LiveData is first observed.
     */
    val isLogin: LiveData<Boolean> = liveData { emit(loginUseCase.isLoggedIn()) }

    /**
     * Emitting a fresh Event hands a new request to the collector in init. MutableStateFlow.emit
     * doesn't suspend.
     */
    suspend fun fetchRightsContents() = refreshEvents.emit(Event(Unit))

    /**
     * Setting an empty list drives the count to 0 and refilters albumList, which shows the
     * download-all action as hidden.
     */
    fun clearRightsContents() {
        allRecochoku.value = emptyList()
    }

    init {
        dialogViewModel.fetchDialogManager(this)
        viewModelScope.launch {
            // collect handles one event at a time and StateFlow conflates the rest. If events A
            // and B arrive while A is fetching, A's failure is skipped because the current value
            // is B, and B is fetched next. On error the previous list is kept.
            refreshEvents.collect {
                refreshing.value = true
                when (val result = recochokuUseCase.fetchRightsList()) {
                    is Result.Success -> allRecochoku.value = result.data.also { failureTold = false }
                    // A failure is told once: by the fetch of the latest event, not by one that a later event repeats,
                    // nor by the fetch that the login check asks for after one failure was told.
                    is Result.Error -> if (refreshEvents.value === it && !failureTold) {
                        failureTold = true
                        apiErrorHandler.handleException(result.exception)
                    }
                }
                refreshing.value = false
            }
        }
    }

    // Keeps only the Recochoku entries of the filtered list
    private suspend fun filterRecochoku(
        list: List<Recochoku>,
        filters: List<ContentsFilter>
    ): List<Recochoku> =
        downloadContentsFilterUseCase.applyFilter(list, filters).filterIsInstance<Recochoku>()

    /**
     * Leaves edit mode. The download pause and count set by readyForAllDownload are not reset
     * here, except on the album-failure path.
     */
    fun endEditing() {
        isEditing.value = false
        isSelectingAll.value = true
    }

    /**
     * The JSON shape saved through saveJson, which groups the prepared entries by kind.
     */
    @Serializable
    data class RecochokuAllDownloadCache(
        val musicList: MutableList<RecochokuRightsMusicImpl>,
        val videoList: MutableList<RecochokuRightsVideoImpl>,
        val albumList: MutableList<ReadyAlbumInfo>,

        ) {
        companion object {
            val EMPTY = RecochokuAllDownloadCache(
                musicList = mutableListOf(),
                videoList = mutableListOf(),
                albumList = mutableListOf()
            )
        }

    }

    /**
     * Pairs an album with its flattened track list; it is both posted as an event and stored in
     * the cache.
     */
    @Serializable
    data class ReadyAlbumInfo(
        val list: List<RecochokuRightsMusicImpl>,
        val album: RecochokuRightsAlbumImpl
    )


    /**
     * Enters editing and pauses downloads synchronously, then builds the contents list in a
     * coroutine, because album details are fetched by a suspend call.
     */
    fun readyForAllDownload() {
        isEditing.value = true
        isSelectingAll.value = false
        recochokuDownloadUseCase.settingsRepository.setDownloadPaused(true)
        val list = ArrayList<Contents>()
        val tmpCache = RecochokuAllDownloadCache(mutableListOf(), mutableListOf(), mutableListOf())
        viewModelScope.launch {
            // At most 30 entries are prepared; cellular download is only allowed up to that count
            var size = recochokuLiveData.value?.size ?: 0
            // The count saved is the full size before capping: with 45 entries it saves 45,
            // forbids cellular and takes the first 30; with 30 entries cellular is allowed and all
            // 30 are taken.
            recochokuDownloadUseCase.settingsRepository.setCount(size)
            if (size > 30) {
                recochokuDownloadUseCase.settingsRepository.setAllowCellular(false)
                size = 30
            } else {
                recochokuDownloadUseCase.settingsRepository.setAllowCellular(true)
            }
            // Takes entries from the unfiltered list, not from the filtered albumList.
            val albumListSubList = recochokuLiveData.value?.subList(0, size)
            if (albumListSubList != null) {
                albumListSubList.forEach {
                    // Entries of any other type are left out of both the list and the cache.
                    when (it) {
                        is RecochokuRightsMusicImpl -> {
                            list.add(it)
                            tmpCache.musicList.add(it)
                        }

                        is RecochokuRightsVideoImpl -> {
                            list.add(it)
                            tmpCache.videoList.add(it)
                        }

                        is RecochokuRightsAlbumImpl -> {
                            // Any result other than Success becomes EMPTY.
                            val albumWrapper = (recochokuUseCase.fetchAlbumDetail(it) as? Result.Success<RecochokuAlbumDetail>)?.data
                                ?: RecochokuAlbumDetailImpl.EMPTY
                            // EMPTY marks a failed detail fetch. That branch ends editing, clears
                            // the saved JSON, lifts the pause and resets the count, and then
                            // stops without saving or starting any download.
                            if (albumWrapper != RecochokuAlbumDetailImpl.EMPTY) {
                                // The tracks of every disc are merged into one list in disc-group
                                // order; the cast is unchecked, so element types are not verified.
                                @Suppress("UNCHECKED_CAST")
                                val albumContents =
                                    albumWrapper.mixedContentsListGroupByDiscNo
                                        .map { pair -> pair.second }.flatten() as List<RecochokuRightsMusicImpl>
                                list.addAll(albumContents)
                                tmpCache.albumList.add(
                                    ReadyAlbumInfo(
                                        albumContents,
                                        albumWrapper.album
                                    )
                                )
                                // One event is posted per album as soon as it is prepared, before
                                // anything is saved.
                                readyAlbumEvent.value = Event(
                                    ReadyAlbumInfo(albumContents, albumWrapper.album)
                                )
                            } else {
                                // Music and video already gathered are dropped, but album events
                                // already posted stay delivered.
                                endEditing()
                                recochokuDownloadUseCase.settingsRepository.saveJson("")
                                recochokuDownloadUseCase.settingsRepository.setDownloadPaused(
                                    false
                                )
                                recochokuDownloadUseCase.settingsRepository.setCount(0)
                                return@launch
                            }
                        }
                    }
                }
            }

            // The cache is written before the download is requested, so it holds the same entries
            // as list.
            recochokuDownloadUseCase.settingsRepository.saveJson(
                Json.encodeToString(RecochokuAllDownloadCache.serializer(), tmpCache)
            )
            val downloadAllContentsViewModel =
                downloadManager
            // It is called before startDownload, with the same list.
            downloadAllContentsViewModel.fetchDownloadEvent(
                viewModelScope = viewModelScope,
                contentsList = list
            )

            downloadedContents.value = list
            downloadAllContentsViewModel.startDownload(contentsList = list, needConfirm = true)
            // Auto-download is switched on only after the start request, and only on the path that
            // reached it.
            recochokuDownloadUseCase.settingsRepository.setAutoDownload(true)

        }


    }

    fun showDialog(request: DialogRequest) {
        dialogViewModel.registerDialogRequest(request)
    }

    /**
     * The mail address is appended URL-encoded in UTF-8: "a b@x" becomes "a+b%40x". Null or empty
     * input leaves the plain login URL.
     */
    fun openLoginPage(mail: String?) {
        var url =
            ContentUrlProvider.resolveUrl(webUseCase, "login/recochoku")
        if (mail != "" && mail != null) {
            url += ("?mailAddress=" + URLEncoder.encode(mail, "UTF-8"))
        }
        postEvent(url, urlEvent)
    }

    /**
     * Each getter reads downloadManager afresh rather than keeping its own copy.
     */
    override val isDownloadEnabled: LiveData<Boolean>
        get() = downloadManager.isDownloadEnabled
    override val isPlayable: LiveData<Boolean>
        get() = downloadManager.isPlayable
    override val isCancelable: LiveData<Boolean>
        get() = downloadManager.isCancelable

    override val isProcessing: LiveData<Boolean>
        get() = downloadManager.isProcessing


    /**
     * Clearing failureTold lets this new screen report a failure again. A new Event then triggers
     * a fetch.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        failureTold = false
        viewModelScope.launch {
            refreshEvents.emit(Event(Unit))
        }
    }


    /**
     * The dialog request is made only when refreshing is exactly false; a null value, which it has
     * before the first fetch starts, skips it. A new Event is set in either case.
     */
    override fun onRefresh() {
        if (refreshing.value == false) {
            dialogManager.emitAction(DialogRequestImpl(101))
        }
        refreshEvents.value = Event(Unit)
    }

    /** Whether the screen opened for the first time (its first all-download offer still pending). */
    var firstLaunch: Boolean
        get() = isFirstLaunchFlag
        set(value) { isFirstLaunchFlag = value }
}
