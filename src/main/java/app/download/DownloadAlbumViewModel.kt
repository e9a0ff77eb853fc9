/*
 * Tracks the download state and remaining download size of a list of album contents, and forwards
 * download requests to SystemDownloadContentsController. fetchDownloadEvent stores the list and
 * refreshes once. On its first call it also subscribes to the controller's six music, video and
 * image flows, so each emission recomputes state and size on ioDispatcher and publishes them to
 * LiveData. startDownload checks for a cellular size warning first, then for storage permission,
 * and only after both sends the list to the controller. Every refresh reads the stored list, so
 * later fetchDownloadEvent calls change what the running collectors evaluate.
 */
package app.download

import androidx.lifecycle.MutableLiveData
import app.di3.InjectingApplication
import app.network2.NetworkQuery
import app.rights.DownloadAlbumAction
import app.sortkey.StoragePermissions
import java.util.concurrent.atomic.AtomicBoolean
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.DownloadState
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.RightsAlbum
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineDispatcher

class DownloadAlbumViewModelImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val applicationContext: InjectingApplication,
    private val connectivity: NetworkQuery,
    private val repository: SystemDownloadContentsController
) {
    /**
     * Set on the first fetchDownloadEvent call so the flow collectors are launched only once per
     * instance, however often the list is replaced.
     */
    private val fetchStarted = AtomicBoolean(false)
    private var contentsList: List<Contents> = listOf()

    private val mutableDownloadEvent = MutableLiveData<Event<Unit>>()
    val downloadEventLiveData: MutableLiveData<Event<Unit>>
        get() = mutableDownloadEvent

    private val mutableContentsEvent = MutableLiveData<Event<List<Contents>>>()
    val contentsEvent: MutableLiveData<Event<List<Contents>>>
        get() = mutableContentsEvent

    private val mutableDownloadState = MutableLiveData<DownloadState>()
    val downloadState: MutableLiveData<DownloadState>
        get() = mutableDownloadState

    private val mutableTotalSize = MutableLiveData<Long>()
    val totalSize: MutableLiveData<Long>
        get() = mutableTotalSize

    /**
     * The checks run in order: if downloadContents is true for every item, the result is
     * Downloaded; otherwise, if isAllDownloaded holds, it is Downloading(0f); else None. An empty
     * list passes the first check and gives Downloaded.
     */
    suspend fun DownloadStateCoroutine(list: List<Contents>): DownloadState {
        return when {
            isAllDownloadable(list) -> {
                DownloadState.Downloaded
            }
            isAllDownloaded(list) -> DownloadState.Downloading(0f)
            else -> DownloadState.None
        }
    }

    /**
     * ダウンロード対象ファイルのサイズを試算する
     */
    suspend fun BeforeFileSizeCoroutine(list: List<Contents>): Long {
        // Only items whose downloadContents check is false add their fileSize, and other types add
        // 0. For example, two 10-byte tracks with one reported true total 10.
        return list.filter { contents ->
            !repository.downloadContents(contents)
        }.map { contents ->
            when (contents) {
                is RightsMusic ->
                    contents.fileSize
                is RightsVideo ->
                    contents.fileSize
                is RightsImage ->
                    contents.fileSize
                else ->
                    0L
            }
        }.sum()
    }

    fun requestDownloadAlbum(album: RightsAlbum) {
        val action = DownloadAlbumAction(album)
        repository.options.dependency.send(action)
    }

    fun startDownload(contentsList: List<Contents>, warnOnCellular: Boolean) {
        // A size already published by refreshDownloadState is used first; the local sum is
        // computed only when none has been set. The parameter shadows the stored list.
        val size = totalSize.value ?: contentsList.sumOf<Contents> { contents ->
            when (contents) {
                is RightsMusic -> contents.fileSize
                is RightsVideo -> contents.fileSize
                is RightsImage -> contents.fileSize
                else -> 0L
            }
        }
        // The threshold is 40 * 1024 * 1024 = 41,943,040 bytes, and exactly that size without
        // Wi-Fi already sends the list back as a warning event.
        if (warnOnCellular && !connectivity.isWifiConnected() && size >= 40 * 1024 * 1024) {
            contentsEvent.value = Event(contentsList)
        } else if (!StoragePermissions.hasPermissions(applicationContext, StoragePermissions.PERMISSIONS)) {
            downloadEventLiveData.value = Event(Unit)
        } else {
            repository.checkAndSendRequestDownloadAction(contentsList)
        }
    }

    fun fetchDownloadEvent(viewModelScope: CoroutineScope, contentsList: List<Contents>) {
        this.contentsList = contentsList
        viewModelScope.launch { refreshDownloadState() }
        // getAndSet checks and sets the flag in one atomic step, so two concurrent callers cannot
        // both pass.
        if (fetchStarted.getAndSet(true)) {
            return
        }

        viewModelScope.launch {
            // collectLatest cancels an unfinished refresh when a newer emission arrives, so only
            // the result for the latest event is published.
            repository.musicEventFlow.collectLatest { refreshDownloadState() }
        }

        viewModelScope.launch {
            repository.videoEventFlow.collectLatest { refreshDownloadState() }
        }

        viewModelScope.launch {
            repository.imageEventFlow.collectLatest { refreshDownloadState() }
        }

        viewModelScope.launch {
            repository.musicStatusFlow.collectLatest { refreshDownloadState() }
        }

        viewModelScope.launch {
            repository.videoStatusFlow.collectLatest { refreshDownloadState() }
        }

        viewModelScope.launch {
            repository.imageStatusFlow.collectLatest { refreshDownloadState() }
        }
    }

    private suspend fun refreshDownloadState() {
        // Both computations run on ioDispatcher, but the writes below use value, which LiveData
        // allows only on the main thread, so the calling scope must resume there.
        val state = withContext(ioDispatcher) { DownloadStateCoroutine(contentsList) }
        val size = withContext(ioDispatcher) { BeforeFileSizeCoroutine(contentsList) }

        mutableDownloadState.value = state
        mutableTotalSize.value = size
    }

    private suspend fun isAllDownloadable(contents: List<Contents>): Boolean {
        return contents.all { repository.downloadContents(it) }
    }

    private suspend fun isAllDownloaded(contents: List<Contents>): Boolean {
        return when {
            // Returns false whenever every item already passes downloadContents; otherwise each
            // item must pass isDownloadable or downloadContents.
            isAllDownloadable(contents) -> false
            else -> contents.all { repository.isDownloadable(it) || repository.downloadContents(it) }
        }
    }
}
