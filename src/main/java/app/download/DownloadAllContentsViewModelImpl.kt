/*
 * Exposes the download status of a list of contents as LiveData and starts downloads for it.
 * fetchDownloadEvent stores the list and refreshes the state right away. On its first call it also
 * subscribes to the controller's six event and status flows, and each emission triggers a refresh.
 * A refresh reads the shared contentsList to compute a DownloadState and the remaining byte count,
 * and the interface flags are derived from that state. startDownload checks for Wi-Fi confirmation
 * and storage permission, in that order, before handing the list to the controller.
 */
package app.download

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.di3.InjectingApplication
import app.network2.NetworkQuery
import app.sortkey.StoragePermissions
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.DownloadState
import jp.zenraren.android.player.model.isDownloadNone
import jp.zenraren.android.player.model.isDownloaded
import jp.zenraren.android.player.model.isDownloading
import jp.zenraren.android.player.model.isQueued
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

class DownloadAllContentsViewModelImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val applicationContext: InjectingApplication,
    private val networkChecker: NetworkQuery,
    private val repository: SystemDownloadContentsController
) : DownloadStatusSource {

    var contentsList: List<Contents> = emptyList()
        private set
    /**
     * Makes sure the flow collectors are launched at most once per instance, even if
     * fetchDownloadEvent is called again or from several threads.
     */
    private val fetchStarted = AtomicBoolean(false)

    private val _downloadEvent = MutableLiveData<Event<Unit>>()
    val downloadEvent: LiveData<Event<Unit>> = _downloadEvent
    private val _contentsEvent = MutableLiveData<Event<List<Contents>>>()
    val contentsEvent: LiveData<Event<List<Contents>>> = _contentsEvent
    private val _downloadState = MutableLiveData<DownloadState>()
    val downloadState: LiveData<DownloadState> = _downloadState
    /**
     * These flags are derived from downloadState, so they stay unset until the first refresh
     * assigns a state.
     */
    private val canStartDownload = downloadState.map { it.isQueued }
    private val canCancelDownload = downloadState.map { it.isDownloadNone }
    private val canRemoveDownload = downloadState.map { it.isDownloading }
    private val canDownloadAll = downloadState.map { it.isDownloaded }
    private val _totalSize = MutableLiveData<Long>()
    val totalSize: LiveData<Long> = _totalSize

    override val isDownloadEnabled: LiveData<Boolean>
        get() = canRemoveDownload

    override val isPlayable: LiveData<Boolean>
        get() = canCancelDownload

    override val isCancelable: LiveData<Boolean>
        get() = canStartDownload

    override val isProcessing: LiveData<Boolean>
        get() = canDownloadAll

    fun startDownload(
        contentsList: List<Contents>,
        needConfirm: Boolean
    ) {
        // The remaining size from the last refresh takes precedence. Only before any refresh has
        // run are the passed contents' file sizes summed, with other content types counting as 0.
        val totalSize = _totalSize.value ?: contentsList.sumOf {
            when (it) {
                is RightsMusic -> it.fileSize
                is RightsVideo -> it.fileSize
                is RightsImage -> it.fileSize
                else -> 0L
            }
        }
        // Large downloads without Wi-Fi need the user's confirmation first
        if (needConfirm && !networkChecker.isWifiConnected() && totalSize >= 40 * 1024 * 1024) {
            _contentsEvent.value = Event(contentsList)
            return
        }

        // This check only runs once the size confirmation is not needed. When permission is
        // missing, downloadEvent fires and nothing is requested.
        if (!StoragePermissions.hasPermissions(applicationContext, StoragePermissions.permissions)) {
            _downloadEvent.value = Event(Unit)
            return
        }

        repository.checkAndSendRequestDownloadAction(contentsList)
    }

    fun fetchDownloadEvent(
        viewModelScope: CoroutineScope,
        contentsList: List<Contents>
    ) {
        // Replacing the list before refreshing means later flow emissions also use this latest
        // list.
        this.contentsList = contentsList
        viewModelScope.launch { updateDownloadState() }

        // On later calls the collectors already running read the new contentsList, so only the
        // immediate refresh above is needed.
        if (fetchStarted.getAndSet(true)) return
        with(viewModelScope) {
            // collectLatest cancels a refresh that is still running when a newer emission arrives.
            launch { repository.musicEventFlow.collectLatest { updateDownloadState() } }
            launch { repository.videoEventFlow.collectLatest { updateDownloadState() } }
            launch { repository.imageEventFlow.collectLatest { updateDownloadState() } }
            launch { repository.musicStatusFlow.collectLatest { updateDownloadState() } }
            launch { repository.videoStatusFlow.collectLatest { updateDownloadState() } }
            launch { repository.imageStatusFlow.collectLatest { updateDownloadState() } }
        }
    }

    private suspend fun updateDownloadState() {
        // Both computations run on ioDispatcher because they query the controller for each item.
        // setValue must happen on the main thread, so the calling scope needs a main dispatcher.
        val state = withContext(ioDispatcher) { getDownloadState(this@DownloadAllContentsViewModelImpl.contentsList) }
        val totalSize = withContext(ioDispatcher) { calculateRemainingSize(this@DownloadAllContentsViewModelImpl.contentsList) }
        _downloadState.value = state
        _totalSize.value = totalSize
    }

    private suspend fun getDownloadState(contentsList: List<Contents>): DownloadState =
        when {
            // An empty list counts as fully downloaded here, so getDownloadProgress never divides
            // by zero. For example, with three items where one is downloaded and the other two are
            // downloadable, the state is Downloading(33.33). If any item is neither downloadable
            // nor downloaded, the state is None.
            areAllDownloaded(contentsList) -> DownloadState.Downloaded
            isAnyDownloadable(contentsList) -> {
                val progress = getDownloadProgress(contentsList)
                DownloadState.Downloading(progress)
            }
            else -> DownloadState.None
        }

    /**
     * Only items that the controller does not report as downloaded are summed.
     */
    private suspend fun calculateRemainingSize(contentsList: List<Contents>): Long = contentsList
        .filterNot { repository.downloadContents(it) }
        .sumOf {
            when (it) {
                is RightsMusic -> it.fileSize
                is RightsVideo -> it.fileSize
                is RightsImage -> it.fileSize
                else -> 0L
            }
        }

    private suspend fun areAllDownloaded(contentsList: List<Contents>): Boolean = contentsList
        .all { repository.downloadContents(it) }

    private suspend fun isAnyDownloadable(contentsList: List<Contents>): Boolean =
        !areAllDownloaded(contentsList) && contentsList.all { repository.isDownloadable(it) || repository.downloadContents(it) }

    // Percentage of the contents that are already downloaded
    private suspend fun getDownloadProgress(contentsList: List<Contents>): Float =
        contentsList.sumOf { if (repository.downloadContents(it)) 1.0.toDouble() else 0.0 }.toFloat() / contentsList.size * 100
    // Cancels the downloads of the list that are still waiting or running, each on its own controller.
    fun cancelDownloadAndDeleteMedia(contentsList: List<Contents>) {
        // Each downloader receives only its own content type, which may be an empty list.
        repository.musicDownloader.setQueuedContents(contentsList.filterIsInstance<RightsMusic>())
        repository.videoDownloader.setQueuedContents(contentsList.filterIsInstance<RightsVideo>())
        repository.imageDownloader.setQueuedContents(contentsList.filterIsInstance<RightsImage>())
    }
}
