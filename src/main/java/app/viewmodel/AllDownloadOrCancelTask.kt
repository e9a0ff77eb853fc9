/*
 * Starts or stops whole-album downloading from the album detail screen, depending on the current
 * download state, and logs the matching analytics event. The download helper, the analytics helper
 * and the preferences all come from the passed view model, and nothing happens while no album
 * detail is loaded.
 */
package app.viewmodel

import jp.zenraren.android.player.model.DownloadState

class AllDownloadOrCancelTask(private val viewModel: MurketAlbumDetailViewModel) {

    fun run() {
        viewModel.albumDetail.value?.let { albumDetail ->

            val audioList = albumDetail.groupedContents.orEmpty().map {
                it.second
            }.flatten()

            val downloadAlbumViewModel = viewModel.connectivityHelper

            val state = downloadAlbumViewModel.downloadState.value

            val firebaseAnalyticsHelper = viewModel.firebaseAnalyticsHelper

            // Only Downloading and None lead to a call. Any other state leaves downloads and
            // analytics untouched.
            when (state ) {
                is DownloadState.Downloading -> {
                    downloadAlbumViewModel.requestDownloadAlbum(albumDetail.album)
                    firebaseAnalyticsHelper.logCancelDownload("download_murket_product_detail", "全て", "murket")
                }
                is DownloadState.None -> {
                    downloadAlbumViewModel.startDownload(audioList, true)
                    firebaseAnalyticsHelper.logStartDownload("download_murket_product_detail", "全て", "murket", if (viewModel.preferences.isWifiConnected()) "Wi-Fi" else "セルラー")
                }
                else -> Unit
            }
        }
    }

}
