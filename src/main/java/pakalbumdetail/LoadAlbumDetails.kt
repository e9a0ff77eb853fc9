/*
 * Fetches an album's detail through the use case, publishes it to the view model's state sources,
 * and prepares download tracking for its contents. On success it installs an analytics callback
 * for finished downloads, sets one initial state per content on the IO dispatcher, and starts the
 * delegate's event listeners once. It then fills the count and total fields. The loading flag
 * brackets the fetch. For picture products, a separate coroutine waits until the delegate holds
 * one state per photo, then asks the UI to download whatever is still missing.
 */
package pakalbumdetail

import analytics.AnalyticsEvent
import analytics.EventParam
import androidx.lifecycle.viewModelScope
import app.download.DownloadManagerViewModel
import app.download.totalFileSize
import jp.zenraren.android.player.model.Contents
import app.download.totalPlayTime
import jp.zenraren.android.player.model.DownloadStateHasContents
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.model.artistName2
import jp.zenraren.android.player.model.title2
import jp.zenraren.android.player.model.trackId2
import jp.zenraren.android.player.model.rightsAlbumId
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// 取得 album 詳細,更新畫面狀態並開始監聽下載狀態
suspend fun LoadAlbumDetails(viewModel: PakAlbumDetailViewModel) {
        // Set before the fetch suspends; it is cleared after either result branch.
        viewModel.loadingSource.value = true
        when (val fetchResult = viewModel.pakUseCase.fetchAlbumDetail(
            pakId = viewModel.pakId,
            albumId = viewModel.albumTitle,
            manageType = viewModel.position,
            albumInfo = viewModel.product
        )) {
            is Result.Success -> {
                // The button state and the album detail below are both built from the same fetched
                // value.
                viewModel.buttonStateSource.value = PakAlbumDetailUiState.Success(fetchResult.value)

                // Stored before the callback is installed, because the callback reads this source
                // when a download finishes rather than capturing the current value.
                viewModel.albumDetailSource.value = fetchResult.value
                val albumDetailValue = fetchResult.value
                // 各 disc 嘅 contents 攤平成一個 list
                val ordered = albumDetailValue.mixedContentsListGroupByDiscNo
                    .flatMap { it.second }
                // Replaces any earlier callback on the shared delegate, so completions are always
                // logged against the album shown most recently.
                viewModel.downloadDelegate.onDownloadCompleted = { dbContents ->
                    // 拎目前 album 的 PAK 資料
                    val album = viewModel.albumDetailSource.value.album
                    val currentContents = viewModel.albumDetailSource.value.mixedContentsListGroupByDiscNo
                        .flatMap { it.second }
                    val dbTid = dbContents.trackId2
                    val dbAid = rightsAlbumId(dbContents)
                    val resolvedContents = currentContents.firstOrNull {
                        // Both the track id and the album id must match. When the current album
                        // has no such entry, the database record itself is logged.
                        it.trackId2 == dbTid && rightsAlbumId(it) == dbAid
                    } ?: dbContents
                    val pakName = album.pakProduct.pakName
                    val pakArtistId = album.pakProduct.pakArtistId.toString()
                    val pakArtistName = album.pakProduct.pakArtistName
                    val contentsAlbumName = album.albumName
                    val contentsAlbumId = rightsAlbumId(resolvedContents)?.toString().orEmpty()
                    // content type 轉成 analytics 用嘅字串
                    val contentsType = when (resolvedContents) {
                        is RightsMusic -> "music"
                        is RightsVideo -> "video"
                        is RightsImage -> "photo"
                        else -> ""
                    }
                    val contentsId = resolvedContents.trackId2.toString()
                    val contentsName = resolvedContents.title2
                    // contents ArtistId 數據根據 contents Type 不同
                    val contentsArtistId = when (resolvedContents) {
                        is RightsMusic -> resolvedContents.artistId.toString()
                        is RightsVideo -> resolvedContents.artistId.toString()
                        is RightsImage -> resolvedContents.artistId
                        else -> ""
                    }
                    val artistName = resolvedContents.artistName2.orEmpty()
                    viewModel.firebaseAnalyticsHelper.logTenParamEvent(
                        AnalyticsEvent.PAK_DOWNLOAD_COMPLETE,
                        contentsType,
                        EventParam.PAK_ID, viewModel.pakId,
                        EventParam.PAK_NAME, pakName,
                        EventParam.PAK_ARTIST_ID, pakArtistId,
                        EventParam.PAK_ARTIST_NAME, pakArtistName,
                        EventParam.TRACK_ID, contentsId,
                        EventParam.TRACK_NAME, contentsName,
                        EventParam.ALBUM_ID, contentsAlbumId,
                        EventParam.ALBUM_NAME, contentsAlbumName,
                        EventParam.ARTIST_ID, contentsArtistId,
                        EventParam.ARTIST_NAME, artistName
                    )
                }
                // The update helper routes each listener event to
                // DownloadManagerViewModel.updateDownloadState with the delegate.
                val scope = viewModel.downloadDelegate.scope
                val delegate = viewModel.downloadDelegate
                val update = { contents: Contents, state: DownloadStateHasContents ->
                    DownloadManagerViewModel.updateDownloadState(delegate, contents, state)
                }
                withContext(delegate.ioDispatcher) {
                    // One state per content, in list order: in the download queue, saved, or not
                    // yet downloaded; the progress events below refine the first. Set before the
                    // picture check below, which reads them, so it never sees the last album's.
                    delegate._downloadStates.value = ordered.map { contents ->
                        when {
                            // The checks run in this order, so a content that passes both the
                            // first and second test becomes Queued, not Downloaded.
                            delegate.downloadListener.isDownloadable(contents) -> DownloadStateHasContents.Queued(contents)
                            delegate.downloadListener.downloadContents(contents) -> DownloadStateHasContents.Downloaded(contents)
                            else -> DownloadStateHasContents.None(contents)
                        }
                    }
                }
                // 下載事件嘅監聽只開始一次
                if (!delegate.isBusy.getAndSet(true)) {
                    // Each event's consume() yields a content, or a content and progress pair for
                    // progress events; a null result is skipped. The listeners run in the
                    // delegate's scope, so they keep running across later loads.
                    with(delegate.downloadListener) {
                        musicEventFlow.onEach { e -> e.consume()?.let { c -> update(c, DownloadStateHasContents.Queued(c)) } }.launchIn(scope)
                        // A video event becomes Downloading with a fixed progress of 0.01f.
                        videoEventFlow.onEach { e -> e.consume()?.let { c -> update(c, DownloadStateHasContents.Downloading(c, 0.01f)) } }.launchIn(scope)
                        progressEventFlow.onEach { e -> e.consume()?.let { (c, p) -> update(c, DownloadStateHasContents.Downloading(c, p)) } }.launchIn(scope)
                        // Status events for music and video reset the content to None.
                        musicStatusFlow.onEach { e -> e.consume()?.let { c -> update(c, DownloadStateHasContents.None(c)) } }.launchIn(scope)
                        videoStatusFlow.onEach { e -> e.consume()?.let { c -> update(c, DownloadStateHasContents.None(c)) } }.launchIn(scope)
                        // Image status and image events both mark the content Downloaded.
                        imageStatusFlow.onEach { e -> e.consume()?.let { c -> update(c, DownloadStateHasContents.Downloaded(c)) } }.launchIn(scope)
                        imageEventFlow.onEach { e -> e.consume()?.let { c -> update(c, DownloadStateHasContents.Downloaded(c)) } }.launchIn(scope)
                    }
                }

                // The count and both totals cover every flattened content, whatever its download
                // state; the two totals are computed over an ArrayList copy of the list.
                viewModel.selectedCount.value = ordered.size
                viewModel.downloadedBytes.value = totalPlayTime(ArrayList(ordered))
                viewModel.totalBytes.value = totalFileSize(ArrayList(ordered))
            }
            is Result.Error -> {
                // On error the detail, states and callback stay as they were, and the exception
                // goes to the API error handler.
                viewModel.apiErrorHandler.handleException(fetchResult.exception)
            }
        }
        viewModel.loadingSource.value = false
        // Picture PAK:未全部下載又冇進行中嘅下載時,通知 UI 開始全部下載
        if (viewModel.albumDetailSource.value.album.productType == "picture") {
            // Launched in the view-model scope, so this function returns without waiting for
            // download states.
            viewModel.viewModelScope.launch {
                val albumDetail = viewModel.albumDetailSource.value
                val photoContents = albumDetail.mixedContentsListGroupByDiscNo
                    .flatMap { it.second }
                if (photoContents.isEmpty()) return@launch
                // 等到下載狀態數目同 contents 數目一樣
                val states = viewModel.downloadDelegate.downloadStates
                    .first { it.size == photoContents.size }
                val allDone = states.all { it is DownloadStateHasContents.Downloaded }
                val anyActive = states.any {
                    it is DownloadStateHasContents.Queued ||
                        it is DownloadStateHasContents.Downloading
                }
                // Nothing is requested when every photo is saved or any download is still queued
                // or running.
                if (allDone || anyActive) return@launch
                val totalBytes = if (photoContents.size != states.size) {
                    // 數目唔夾時,加總全部 Image 嘅 fileSize()
                    photoContents.filterIsInstance<RightsImage>().sumOf { it.fileSize }
                } else {
                    // This sums the sizes of images whose state at the same index is not
                    // Downloaded. For example, sizes 100, 200 and 300 with states Downloaded, None
                    // and None give 500.
                    var total = 0L
                    photoContents.forEachIndexed { idx, c ->
                        val s = states.getOrNull(idx)
                        if (c is RightsImage &&
                            s != null && s !is DownloadStateHasContents.Downloaded) {
                            total += c.fileSize
                        }
                    }
                    total
                }
                // The UI receives the byte count of the photos still to be downloaded.
                viewModel.events.emit(PakAction.StartAllDownload(totalBytes))
            }
        }
}
