package app.viewmodel

import jp.zenraren.android.player.model.DownloadState
import jp.zenraren.android.player.ui.viewmodel.ZenraRenAlbumDetailViewModel

/**
 * The ZenraRen album's whole-album button (FragmentCallback kind 1), as AllDownloadOrCancelTask is
 * the Murket album's: while downloading it cancels the album, with nothing downloaded it downloads
 * every track; any other state does nothing. Nothing happens until the detail has loaded.
 */
suspend fun ZenraRenAlbumDetailViewModel.playContentsListOrDownload() {
    val detail = albumDetail.value ?: return
    val contents = detail.mixedContentsListGroupByDiscNo.flatMap { it.second }
    when (downloadManager.downloadState.value) {
        is DownloadState.Downloading -> downloadManager.requestDownloadAlbum(detail.album)
        is DownloadState.None -> downloadManager.startDownload(contents, true)
        else -> Unit
    }
}
