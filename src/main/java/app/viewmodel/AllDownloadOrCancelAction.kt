/*
 * Toggles an album download from the store detail screen, with the shared download state on
 * apiErrorHandlerDelegate choosing the branch. While downloading, it calls requestDownloadAlbum
 * with the album and logs a cancel event. When nothing is downloading, it starts a download of
 * every disc's contents and logs a start event with the connection type. Any other state, or a
 * missing album detail, does nothing.
 */
package app.viewmodel

import jp.zenraren.android.player.model.DownloadState

class AllDownloadOrCancelAction(private val viewModel: MusicStoreAlbumViewModel) {
    suspend fun execute() {
        viewModel.albumDetail.value?.let { albumDetail ->
            val downloadContents = albumDetail.mixedContentsListGroupByDiscNo.map { it.second }.flatten()
            when (viewModel.apiErrorHandlerDelegate.downloadState.value) {
                is DownloadState.Downloading -> {
                    viewModel.apiErrorHandlerDelegate.requestDownloadAlbum(albumDetail.album)
                    viewModel.firebaseAnalyticsHelper.logCancelDownload("download_music_store_contents_detail",
                        "\u5168\u3066",
                        "MusicStore")
                }
                is DownloadState.None -> {
                    viewModel.apiErrorHandlerDelegate.startDownload(downloadContents, true)
                    // The connection label is read after startDownload is called and is used only
                    // in the analytics event.
                    val connectionType = if (viewModel.analyticsTracker.isWifiConnected()) {
                        "Wi-Fi"
                    } else {
                        "\u30bb\u30eb\u30e9\u30fc"
                    }
                    viewModel.firebaseAnalyticsHelper.logStartDownload("download_music_store_contents_detail",
                        "\u5168\u3066",
                        "MusicStore",
                        connectionType)
                }
                else -> {}
            }
        }
    }
}
