/*
 * Starts or cancels an album-wide download, choosing by the current downloadState. It reads the
 * album detail that FetchRecochokuAlbumDetailCoroutine stored, so it does nothing until that fetch
 * has succeeded. Each action is logged through firebaseAnalyticsHelper.
 */
package app.viewmodel

import jp.zenraren.android.player.model.DownloadState
import kotlinx.coroutines.CoroutineScope

/**
 * Tapping the button either cancels or starts a download for the whole album, depending on the
 * current download state.
 */
class DownloadAllOrCancelCoroutine(private val viewModel: RecochokuAlbumViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val albumDetail = viewModel.mutableAlbumDetail.value
        // Null until a State.Success has been collected, so an early tap is ignored.
        if (albumDetail == null) {
            return
        }
        val contentsList = albumDetail.getMixedContentsListGroupByDiscNo()
        // Flattens the disc groups into one list, e.g. discs of 10 and 4 tracks give 14 contents.
        val rightsContentsList = contentsList.flatMap { it.second }
        val connectivity = viewModel.connectivity
        val value = connectivity.downloadState.value
        // Any state other than Downloading or None falls through without acting or logging.
        when (value) {
            is DownloadState.Downloading -> {
                connectivity.requestDownloadAlbum(albumDetail.getAlbum())
                viewModel.firebaseAnalyticsHelper.logCancelDownload(
                    "download_mddl_constents_detail",
                    "全て",
                    "レコチョク"
                )
            }
            is DownloadState.None -> {
                connectivity.startDownload(rightsContentsList, true)
                // The connection label is "Wi-Fi" only when repository.isConnected() is true.
                viewModel.firebaseAnalyticsHelper.logStartDownload(
                    "download_mddl_constents_detail",
                    "全て",
                    "レコチョク",
                    if (viewModel.repository.isConnected()) "Wi-Fi" else "セルラー",
                )
            }
            else -> {
            }
        }
    }
}
