/*
 * Holds the download list for the screen and decides, on each download request, whether to ask the
 * user first or pass the request on. The companion's updateDownloadState replaces the one entry of
 * _downloadStates that matches by track, album and rights number, and fires onDownloadCompleted
 * when an entry first turns Downloaded. pendingCount and downloadState are derived from that list
 * on the IO dispatcher. download either emits a one-shot confirmation or permission event, or
 * hands the contents to the SystemDownloadContentsController.
 */
package app.download

import app.domain.ScopeFactory
import app.di3.InjectingApplication
import app.network2.NetworkQuery
import app.sortkey.StoragePermissions
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.DownloadState
import jp.zenraren.android.player.model.DownloadStateHasContents
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.model.rightsNum2
import jp.zenraren.android.player.model.trackId2
import jp.zenraren.android.player.model.rightsAlbumId
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

class DownloadManagerViewModel(
    val ioDispatcher: CoroutineDispatcher,
    val applicationContext: InjectingApplication,
    val networkChecker: NetworkQuery,
    val downloadListener: SystemDownloadContentsController,
) {

    /**
     * Called by updateDownloadState with the matched contents, and only when an existing entry
     * moves into Downloaded from some other state.
     */
    var onDownloadCompleted: ((Contents) -> Unit)? = null
    val isBusy = AtomicBoolean(false)
    val scope = CoroutineScope(ScopeFactory.newScope() + ioDispatcher)
    internal val _downloadStates = MutableStateFlow<List<DownloadStateHasContents>>(emptyList())
    val downloadStates: StateFlow<List<DownloadStateHasContents>> = _downloadStates
    /**
     * Counts the entries that are not yet Downloaded, so [Queued, Downloaded, Downloading] gives
     * 2. It starts at 0 and only begins collecting when it gets its first subscriber.
     */
    val pendingCount: StateFlow<Long> = flow {
        downloadStates.collect { states ->
            emit(states.count { it !is DownloadStateHasContents.Downloaded }.toLong())
        }
    }.stateIn(CoroutineScope(ioDispatcher), SharingStarted.Lazily, 0L)
    /**
     * Summarises the list by its first entry that is not Downloaded. Queued maps to Queued and
     * Downloading carries its progress; an empty or fully downloaded list gives None.
     */
    val downloadState: StateFlow<DownloadState> = flow {
        downloadStates.collect { states ->
            val state: DownloadState = when (val first = states.firstOrNull { it !is DownloadStateHasContents.Downloaded }) {
                is DownloadStateHasContents.Queued -> DownloadState.Queued
                is DownloadStateHasContents.Downloading -> DownloadState.Downloading(first.progress)
                else -> DownloadState.None
            }
            emit(state)
        }
    }.stateIn(CoroutineScope(ioDispatcher), SharingStarted.Lazily, DownloadState.None)
    private val _permissionRequestEvent = MutableSharedFlow<Event<Unit>>()
    val permissionRequestEvent: SharedFlow<Event<Unit>> = _permissionRequestEvent
    private val _networkConfirmEvent = MutableSharedFlow<Event<List<Contents>>>()
    val networkConfirmEvent: SharedFlow<Event<List<Contents>>> = _networkConfirmEvent

    /**
     * The checks run in a fixed order, so the Wi-Fi confirmation wins over the permission request.
     * A list made only of images skips both checks and is sent at once.
     */
    fun download(contents: List<Contents>, isAlbumDownload: Boolean, viewModelScope: CoroutineScope) {
        var totalSizeInBytes = 0L
        for (item in contents) {
            totalSizeInBytes += when (item) {
                is RightsMusic -> item.fileSize
                is RightsVideo -> item.fileSize
                is RightsImage -> item.fileSize
                else -> 0L
            }
        }
        // An empty list does not count as all images, so it still goes through the permission
        // check.
        val isAllImages = contents.isNotEmpty() && contents.all { it is RightsImage }
        // 40 MiB and more without Wi-Fi needs a confirmation first
        if (!networkChecker.isWifiConnected() && totalSizeInBytes >= 41943040L && isAlbumDownload && !isAllImages) {
            // Example: two 30 MiB music files in an album download on mobile data total 60 MiB and
            // end here. The same files outside an album download skip the confirmation.
            viewModelScope.launch { _networkConfirmEvent.emit(Event(contents)) }
        } else if (!isAllImages && !StoragePermissions.hasPermissions(
                    applicationContext,
                    StoragePermissions.permissions
                )
        ) {
            viewModelScope.launch { _permissionRequestEvent.emit(Event(Unit)) }
        } else {
            downloadListener.checkAndSendRequestDownloadAction(contents)
        }
    }

    companion object {

        fun updateDownloadState(
            viewModel: DownloadManagerViewModel,
            contents: Contents,
            downloadState: DownloadStateHasContents,
        ) {
            // The list is read, copied with one entry replaced and written back as a new list, so
            // collectors of the state flow see the change.
            val list = viewModel._downloadStates.value
            val index = list.indexOfFirst { state ->
                val other = state.contents
                // Entries without contents never match. With no match, index is -1, the list is
                // rewritten unchanged and no callback fires.
                other != null && contents.trackId2 == other.trackId2 &&
                    rightsAlbumId(contents) == rightsAlbumId(other) &&
                    contents.rightsNum2 == other.rightsNum2
            }
            // This is taken before the write, because afterwards the entry already holds the new
            // state. Reporting Downloaded again for the same contents therefore does not call
            // onDownloadCompleted a second time.
            val isNewlyDownloaded = index >= 0 && list.getOrNull(index) !is DownloadStateHasContents.Downloaded
            viewModel._downloadStates.value = list.mapIndexed { i, downloadStateHasContents ->
                if (i == index) downloadState else downloadStateHasContents
            }
            if (downloadState is DownloadStateHasContents.Downloaded && isNewlyDownloaded) {
                viewModel.onDownloadCompleted?.invoke(contents)
            }
        }
    }
}
