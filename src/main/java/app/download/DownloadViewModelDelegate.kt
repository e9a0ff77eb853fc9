package app.download

import analytics.FirebaseEventLogger
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.di3.InjectingApplication
import app.network2.NetworkQuery
import app.sortkey.StoragePermissions
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.DownloadState
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.MurketRightsImageImpl
import jp.zenraren.android.player.model.MurketRightsMusicImpl
import jp.zenraren.android.player.model.MurketRightsVideoImpl
import jp.zenraren.android.player.model.MusicStoreRightsMusicImpl
import jp.zenraren.android.player.model.MusicStoreRightsVideoImpl
import jp.zenraren.android.player.model.RecochokuRightsMusicImpl
import jp.zenraren.android.player.model.RecochokuRightsVideoImpl
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Download state of one rights item for its row: follows the controller's events for that item and
 * sends its download request after the large-download and storage-permission checks.
 */
abstract class DownloadViewModelDelegate<T : Contents>(
    private val applicationContext: InjectingApplication,
    private val networkQuery: NetworkQuery,
    private val source: ContentsFlows<T>,
    private val analytics: FirebaseEventLogger,
) : DownloadViewModel, CoroutineScope {

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    private var contents: T? = null
    private val state = MutableLiveData<DownloadState>(DownloadState.None)
    val downloadState: LiveData<DownloadState> get() = state

    override val removable: LiveData<Boolean> = state.map { it is DownloadState.None }
    override val downloadable: LiveData<Boolean> = state.map { it is DownloadState.Downloading }
    override val playable: LiveData<Boolean> = state.map { it is DownloadState.Queued }
    override val progress: LiveData<Int> = state.map { (it as? DownloadState.Downloading)?.progress?.toInt() ?: 0 }

    /** No storage permission: the screen asks for it. */
    val limitEvents = MutableLiveData<Event<Unit>>()
    /** A large download off Wi-Fi: the screen asks before it starts. */
    val largeDownloadEvents = MutableLiveData<Event<Contents>>()

    abstract suspend fun fetchState(contents: T): DownloadState

    abstract fun isSameContents(currentContents: T, eventContents: T): Boolean

    /** Binds the item once; its state is read now and after each controller event about it. */
    fun observeContents(contents: T) {
        if (this.contents != null) return
        this.contents = contents
        refresh()
        listOf(
            source.queuedContentsFlow(), source.downloadingContentsFlow(), source.completedContentsFlow(),
            source.failedContentsFlow(), source.pausedContentsFlow(), source.deletedContentsFlow(),
        ).forEach { flow -> collectSame(flow) }
        launch {
            source.downloadProgressFlow().collect { event ->
                if (event != null && isSameContents(contents, event.first)) {
                    state.value = DownloadState.Downloading(event.second)
                }
            }
        }
    }

    private fun collectSame(flow: Flow<T?>) {
        launch {
            flow.collect { event ->
                val current = contents
                if (event != null && current != null && isSameContents(current, event)) refresh()
            }
        }
    }

    private var refreshJob: Job? = null

    /** The newest reading wins: one still running from an earlier event is dropped. */
    private fun refresh() {
        val current = contents ?: return
        refreshJob?.cancel()
        refreshJob = launch { state.value = fetchState(current) }
    }

    override fun startDownload(contents: Contents) {
        enqueueDownload(contents, true)
    }

    /** A tap on the row's download button from the screen named by screenClass. */
    fun onDownloadRequest(screenClass: String?, contents: Contents) {
        enqueueDownload(contents, true)
        val service = when (contents) {
            is MurketRightsMusicImpl, is MurketRightsVideoImpl, is MurketRightsImageImpl -> "murket"
            is RecochokuRightsMusicImpl, is RecochokuRightsVideoImpl -> "レコチョク"
            is MusicStoreRightsMusicImpl, is MusicStoreRightsVideoImpl -> "MusicStore"
            else -> null
        }
        if (screenClass != null && service != null) {
            val environment = if (networkQuery.isWifiConnected()) "Wi-Fi" else "セルラー"
            analytics.logStartDownload(screenClass, "個別", service, environment)
        }
    }

    /** With sizeAlert, 40 MiB or more off Wi-Fi waits for the user's answer first. */
    @Suppress("UNCHECKED_CAST")
    fun enqueueDownload(contents: Contents, sizeAlert: Boolean) {
        val size = when (contents) {
            is RightsMusic -> contents.fileSize
            is RightsVideo -> contents.fileSize
            is RightsImage -> contents.fileSize
            else -> 0L
        }
        if (sizeAlert && !networkQuery.isWifiConnected() && size >= 40L * 1024 * 1024) {
            largeDownloadEvents.value = Event(contents)
            return
        }
        if (!StoragePermissions.hasPermissions(applicationContext, StoragePermissions.permissions)) {
            limitEvents.value = Event(Unit)
            return
        }
        source.setDownloadingContents(listOf(contents as T))
    }
}
