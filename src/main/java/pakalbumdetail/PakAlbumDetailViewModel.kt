/*
 * Holds the state behind the PAK album detail screen. The constructor starts loading the detail
 * and watching NFC as coroutines, through top-level suspend functions that receive this view
 * model. The screen reads buttonState, totalBytesFlow, loading and buttonText. Download progress
 * lives in downloadDelegate and is only combined here into the button label.
 */
package pakalbumdetail

import analytics.FirebaseEventLogger
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.PakUseCase
import app.domain.RightsUrlResolver
import app.download.DownloadManagerViewModel
import app.network2.NetworkQuery
import app.nfc.NfcHelperImpl
import app.sortkey.formatDuration
import jp.zenraren.android.player.dialog.DialogRequest
import jp.zenraren.android.player.dialog.DialogViewModelImpl
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.DownloadState
import jp.zenraren.android.player.model.PakRightsAlbumDetailImpl
import jp.zenraren.android.player.model.RightsPakProduct
import jp.zenraren.android.player.model.isQueuedOrDownloading
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class PakAlbumDetailViewModel(
    val pakUseCase: PakUseCase,
    val dialogViewModel: DialogViewModelImpl,
    val apiErrorHandler: ExceptionHandler,
    val downloadDelegate: DownloadManagerViewModel,
    val playerUseCase: RightsUrlResolver,
    val firebaseAnalyticsHelper: FirebaseEventLogger,
    val networkStatusChecker: NetworkQuery,
    val rightsManager: NfcHelperImpl,
    val pakId: String,
    val albumTitle: String,
    val position: Int,
    val albumId: String,
    val product: RightsPakProduct,
) : ViewModel() {

    /**
     * A shared flow with no replay, so an event emitted while nothing collects is dropped.
     */
    val events = MutableSharedFlow<Any>()
    val eventsFlow = events


    /**
     * Starts as Loading, so the screen shows its skeleton until a Success is set here.
     */
    internal val buttonStateSource = MutableStateFlow<PakAlbumDetailUiState>(PakAlbumDetailUiState.Loading)
    val buttonState = buttonStateSource
    val selectedCount = MutableStateFlow(0)
    internal val downloadedBytes = MutableStateFlow(0L)
    internal val totalBytes = MutableStateFlow(0L)
    val totalBytesFlow = totalBytes
    /**
     * Starts from the EMPTY detail rather than null.
     */
    internal val albumDetailSource = MutableStateFlow(PakRightsAlbumDetailImpl.EMPTY)
    val albumDetail = albumDetailSource
    internal val loadingSource = MutableStateFlow(false)
    val loading = loadingSource

    // Label of the "download all" button, derived from the download progress and state.
    val buttonText: StateFlow<String> = combine(
        downloadDelegate.pendingCount,
        downloadDelegate.downloadState,
    ) { progress: Long, state: DownloadState ->
        when {
            // Order matters: None is tested first, then any queued or in-progress state, which
            // shows pendingCount through formatDuration. After that comes Downloaded, and every
            // other state gets the default label.
            state is DownloadState.None -> "すべてダウンロード"
            state.isQueuedOrDownloading() -> "ダウンロード中 (${formatDuration(progress)})"
            state is DownloadState.Downloaded -> "ダウンロード済"
            else -> "すべてダウンロード"
        }
    }.flowOn(downloadDelegate.ioDispatcher)
        .stateIn(viewModelScope, SharingStarted.Eagerly, "すべてダウンロード")

    /**
     * Registers with the dialog manager first, then starts the detail load and the NFC watch as
     * two separate coroutines. Both end when viewModelScope is cancelled.
     */
    init {
        dialogViewModel.fetchDialogManager(this)

        viewModelScope.launch { LoadAlbumDetails(this@PakAlbumDetailViewModel) }

        viewModelScope.launch { ObserveNfcStateCoroutine(this@PakAlbumDetailViewModel) }
    }

    /** Fetches the album detail again (the permission dialog's and the error's retry). */
    suspend fun reload() {
        LoadAlbumDetails(this)
    }

    companion object

    fun showDialog(request: DialogRequest) {
        dialogViewModel.registerDialogRequest(request)
    }

    /**
     * Starts a one-item download flagged as an album download on this view model's scope. It then
     * logs the start with the network type at that moment: "Wi-Fi" when Wi-Fi is connected,
     * otherwise the cellular label.
     */
    fun downloadAlbum(contents: Contents) {
        downloadDelegate.download(
            contents = listOf(contents),
            isAlbumDownload = true,
            viewModelScope = viewModelScope
        )
        val networkStatus = if (networkStatusChecker.isWifiConnected()) {
            "Wi-Fi"
        } else {
            "セルラー"
        }
        firebaseAnalyticsHelper.logStartDownload(
            "download_pak_album_detail",
            "個別",
            "ZenraRen_PAK",
            networkStatus
        )
    }

    /**
     * Takes only the five per-screen arguments; the other constructor parameters are left to
     * whatever implements it.
     */
    interface PakAlbumDetailViewModelFactory {
        fun create(pakId: String, albumTitle: String, position: Int, albumId: String, product: RightsPakProduct): PakAlbumDetailViewModel
    }
}
