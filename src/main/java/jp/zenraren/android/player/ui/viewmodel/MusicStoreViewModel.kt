/*
 * Backs a music store list that reacts to data changes. Store items pass through
 * MusicStoreItemsUpdater into filteredItems, and visibleItems recombines those with the content
 * filters from the local store through two observers. The loading and refresh flags merge into
 * busy. The init block registers with the dialog view model, checks login and collects the
 * download controller's event flows in viewModelScope. The changeDownload methods hand per-track
 * state changes to helper objects, and each screen action is exposed as an Event LiveData pair.
 */
package jp.zenraren.android.player.ui.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import app.domain.ContentUrlProvider
import app.domain.LoginUseCase
import app.domain.MusicStoreUseCase
import app.domain.MusicUseCase
import app.domain.DownloadContentsFilterUseCase
import app.domain.VideoUseCase

import app.download.DownloadContentsViewModel
import app.download.DownloadEventCollector
import app.download.DownloadingEventHandler
import app.download.NoneEventHandler
import app.download.QueuedEventHandler
import app.download.SystemDownloadContentsController
import app.download.cancelSingleContent

import app.viewmodel.ChangeDownloadQueuedJob
import app.viewmodel.ChangeDownloadableFunction
import app.viewmodel.ChangeDownloadedCoroutine
import app.viewmodel.ChangeDownloadingCoroutine
import app.viewmodel.confirmExpiryForVtkt
import app.viewmodel.fetchIsMusicStoreLogin
import app.viewmodel.MusicStoreItemsUpdater
import app.viewmodel.MusicStoreListObserver
import app.viewmodel.MusicStoreUiState
import app.viewmodel.SearchResultObserver

import analytics.FirebaseEventLogger
import app.network2.NetworkQuery

import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.dialog.DialogRequest
import jp.zenraren.android.player.dialog.DialogRequestImpl
import jp.zenraren.android.player.dialog.DialogViewModelImpl
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.ContentsFilter
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.MurketRightsMusicImpl
import jp.zenraren.android.player.model.MusicStore
import jp.zenraren.android.player.model.RightsAlbum
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsUiState
import jp.zenraren.android.player.model.RightsVideo

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class MusicStoreViewModel internal constructor(
    val dialogManager: DialogEventChannels,
    val dialogViewModel: DialogViewModelImpl,
    val downloadRepository: DownloadContentsViewModel,
    val apiErrorHandler: ExceptionHandler,

    val loginUseCase: LoginUseCase,
    val musicStoreUseCase: MusicStoreUseCase,

    internal val musicUseCase: MusicUseCase,
    val videoUseCase: VideoUseCase,
    val webUseCase: ContentUrlProvider,
    val downloadContentsFilterUseCase: DownloadContentsFilterUseCase,
    val networkStatus: NetworkQuery,
    val analytics: FirebaseEventLogger,
) : ViewModel(), DefaultLifecycleObserver {

    var pendingJob: Job? = null
    var activeJob: Job? = null

    val mutableRefreshing = MutableLiveData<Boolean>()
    val refreshing: LiveData<Boolean> = mutableRefreshing

    val loading = MutableLiveData(true)

    val mutableSearchQuery = MutableLiveData("")
    val searchQuery: LiveData<String> = mutableSearchQuery

    /**
     * Seeded with an Event so a collector gets a value at once; onRefresh assigns a new Event on
     * each call.
     */
    val refreshEvents: MutableStateFlow<Event<Unit>> =
        MutableStateFlow(Event(Unit))


    /**
     * Starts false and recomputes whenever either source changes. A null value counts as not busy,
     * so loading true with refreshing unset gives true.
     */
    val busy = MediatorLiveData<Boolean>().apply {
        value = false
        for (source in listOf(loading, refreshing)) {
            addSource(source) { value = loading.value == true || refreshing.value == true }
        }
    }

    val mutableOffline = MutableLiveData<Boolean?>()
    val offline: LiveData<Boolean?> = mutableOffline

    /**
     * Keeps only the ContentsFilter elements of each list emitted by the local store's music flow.
     */
    val filters = downloadContentsFilterUseCase.localStore.musicFlow.map { it.filterIsInstance<ContentsFilter>() }.asLiveData()

    val mutableStoreItems = MutableLiveData<List<MusicStore>>(emptyList())
    val storeItems: LiveData<List<MusicStore>> = mutableStoreItems

    /**
     * Every storeItems change is handed to MusicStoreItemsUpdater, which receives both this view
     * model and this mediator to write the result.
     */
    val filteredItems = MediatorLiveData<List<MusicStoreUiState>>().apply {
        addSource(storeItems, Observer(MusicStoreItemsUpdater(this@MusicStoreViewModel, this)))
    }

    val selectedItem = MutableLiveData<List<String>?>()

    /**
     * Has two sources. A new filtered list goes through MusicStoreListObserver, and a filter
     * change goes through SearchResultObserver; both write into this mediator.
     */
    val visibleItems = MediatorLiveData<List<MusicStoreUiState>>().apply {
        addSource(filteredItems, Observer(MusicStoreListObserver(this@MusicStoreViewModel, this)))
        addSource(filters, Observer(SearchResultObserver(this@MusicStoreViewModel, this)))
    }

    /**
     * Runs in declaration order, after the properties above and before the event LiveData declared
     * below it.
     */
    init {
        dialogViewModel.fetchDialogManager(this)
        fetchIsMusicStoreLogin()

        // Collect the download controller's event flows for as long as this view model lives:
        // completed, progress, queued, downloading, failed and cancelled
        val controller = downloadRepository.controller
        controller.imageEventFlow.onEach(DownloadEventCollector(downloadRepository)).launchIn(viewModelScope)
        controller.progressEventFlow.onEach(DownloadingEventHandler(downloadRepository)).launchIn(viewModelScope)
        controller.musicEventFlow.onEach(QueuedEventHandler(downloadRepository)).launchIn(viewModelScope)
        controller.videoEventFlow.onEach(QueuedEventHandler(downloadRepository)).launchIn(viewModelScope)
        controller.musicStatusFlow.onEach(NoneEventHandler(downloadRepository)).launchIn(viewModelScope)
        controller.videoStatusFlow.onEach(NoneEventHandler(downloadRepository)).launchIn(viewModelScope)
    }

    val mutableLocalMusicEvent = MutableLiveData<Event<LocalMusic>>()
    val localMusicEvent: LiveData<Event<LocalMusic>> = mutableLocalMusicEvent

    val mutableLocalVideoEvent = MutableLiveData<Event<LocalVideo>>()
    val localVideoEvent: LiveData<Event<LocalVideo>> = mutableLocalVideoEvent

    val mutableRightsMusicEvent = MutableLiveData<Event<RightsMusic>>()
    val rightsMusicEvent: LiveData<Event<RightsMusic>> = mutableRightsMusicEvent

    val mutableRightsVideoEvent = MutableLiveData<Event<RightsVideo>>()
    val rightsVideoEvent: LiveData<Event<RightsVideo>> = mutableRightsVideoEvent

    val mutableRightsMusicDownloadEvent = MutableLiveData<Event<RightsMusic>>()
    val rightsMusicDownloadEvent: LiveData<Event<RightsMusic>> = mutableRightsMusicDownloadEvent

    val mutableRightsVideoDownloadEvent = MutableLiveData<Event<RightsVideo>>()
    val rightsVideoDownloadEvent: LiveData<Event<RightsVideo>> = mutableRightsVideoDownloadEvent

    val mutableMessageEvent = MutableLiveData<Event<String>>()
    val messageEvent: LiveData<Event<String>> = mutableMessageEvent

    val mutableRightsAlbumEvent = MutableLiveData<Event<RightsAlbum>>()

    /**
     * Type filters combine as a union: an item is kept if its kind matches any selected type, and
     * with no type selected every item passes. Items that are none of the three rights kinds
     * always pass this step. For example, with [VIDEO, NOT_DOWNLOADED] only videos remain, and
     * then only videos not yet downloaded.
     */
    suspend fun filterByContentsFilter(musicStores: List<MusicStoreUiState>, filters: List<ContentsFilter>):List<MusicStoreUiState> {
        val filterBySingleSong = filters.contains(ContentsFilter.MUSIC)
        val filterByCallTone = filters.contains(ContentsFilter.RINGTONE)
        val filterByVideo = filters.contains(ContentsFilter.VIDEO)
        val filterByAlbum = filters.contains(ContentsFilter.ALBUM)

        val filteredByContentType = musicStores.filter { store ->
            when {
                // NOT_DOWNLOADED is not a type filter, so it alone leaves this step keeping
                // everything.
                filterBySingleSong || filterByCallTone || filterByVideo || filterByAlbum -> {
                    when (val musicStore = store.musicStore) {
                        is RightsAlbum -> filterByAlbum
                        is RightsMusic -> {
                            // A music item counts under RINGTONE when it is a ringtone and under
                            // MUSIC otherwise, never both.
                            if (musicStore.isRingtone) filterByCallTone else filterBySingleSong
                        }
                        is RightsVideo -> filterByVideo
                        else -> true
                    }
                }
                else -> {
                    true
                }
            }
        }
        return filterNotDownloaded(filteredByContentType, filters)
    }

    /**
     * Applies only when NOT_DOWNLOADED is among the filters and otherwise returns the input list
     * unchanged. Each item's download check is a suspend call made one at a time, in list order.
     */
    suspend fun filterNotDownloaded(musicStores: List<MusicStoreUiState>, filters: List<ContentsFilter>) :List<MusicStoreUiState> {
        val filterByNotDownloaded = filters.contains(ContentsFilter.NOT_DOWNLOADED)
        val filteredByDownloadStatus = if (filterByNotDownloaded) {
            musicStores.filter {
                // Music passes an order number only for MurketRightsMusicImpl and null for other
                // music. Items of other kinds count as not downloaded, so they stay in the list.
                val downloaded = when (val musicStore = it.musicStore) {
                    is RightsMusic -> downloadContentsFilterUseCase.isMusicAvailable(musicStore.trackId.toString(), musicStore.rightsNum, (musicStore as? MurketRightsMusicImpl)?.orderNumber, false)
                    is RightsVideo -> downloadContentsFilterUseCase.isVideoAvailable(musicStore.trackId.toString(), musicStore.rightsNum);
                    is RightsAlbum -> downloadContentsFilterUseCase.isAlbumComplete(musicStore);
                    else -> false
                }
                !downloaded
            }
        } else {
            musicStores
        }
        return filteredByDownloadStatus
    }

    /**
     * All four change methods pass this view model and the track id to a helper object, and the
     * helper does the work.
     */
    suspend fun changeDownloadable(trackId: Long) = ChangeDownloadableFunction(this, trackId)()

    fun changeDownloadQueued(trackId: Long) = ChangeDownloadQueuedJob(this, trackId).execute()

    fun changeDownloading(trackId: Long, progress: Float) = ChangeDownloadingCoroutine(this, trackId, progress)()

    fun changeDownloaded(trackId: Long) = ChangeDownloadedCoroutine(this, trackId)()

    companion object {
    // Maps a download percentage to a state. Values below 20 show a fixed 0.01 fraction, values
    // from 20 up to 100 are divided by 100, and 100 or more means Downloaded. For example, 10
    // gives 0.01, 45 gives 0.45 and 100 gives Downloaded.
    fun toRightsUiState(progressRate: Float) : RightsUiState {
        val rightsUiState = if (progressRate < 20f) {
            RightsUiState.Downloading(0.01f)
        } else if (progressRate < 100f) {
            val progressRate = progressRate / 100f
            RightsUiState.Downloading(progressRate)
        } else {
            RightsUiState.Downloaded
        }
        return rightsUiState
    }
    }

    /**
     * Cancels the download of the given contents and then logs a cancel event for the music store
     * screen. The log call does not wait for the cancel to finish.
     */
    fun startContentsDownload(contents: Contents) {
        val controller: SystemDownloadContentsController = downloadRepository.controller
        // The cancel runs on the download controller, not viewModelScope.
        controller.launch { controller.cancelSingleContent(contents) }
        analytics.logCancelDownload("download_music_store", "個別", "MusicStore")
    }

    fun registerDialog(dialogRequest: DialogRequest) {
        dialogViewModel.registerDialogRequest(dialogRequest)
    }

    /**
     * Queues the download through the repository and logs a start event that records the network
     * type.
     */
    fun requestDownload(contents: Contents) {
        // Forced: the request skips the large-download alert.
        downloadRepository.requestDownload(
            contents,
            sizeAlert = false
        )
        // Any connection other than Wi-Fi is logged as cellular.
        val from = if (networkStatus.isWifiConnected()) "Wi-Fi" else "セルラー"
        analytics.logStartDownload("download_music_store", "個別", "MusicStore", from)
    }

    fun onRefresh() {
        // Only an explicit false shows dialog 104; null, meaning the state is not yet known, shows
        // nothing. The refresh event below is emitted in every case.
        if (mutableOffline.value == false) {
            dialogManager.emitAction(DialogRequestImpl(104))
        }
        refreshEvents.value = Event(Unit)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Runs the expiry check each time the observed owner starts, in viewModelScope, so it is
        // cancelled when the view model is cleared.
        viewModelScope.launch { confirmExpiryForVtkt() }
    }
}
