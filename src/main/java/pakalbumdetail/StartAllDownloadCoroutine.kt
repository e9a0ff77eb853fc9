/*
 * Starts a bulk download of an album's contents, skipping items already downloaded, then logs the
 * start with the current network type. Contents and download states are treated as parallel lists
 * matched by index.
 */
package pakalbumdetail

import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.model.DownloadStateHasContents
import jp.zenraren.android.player.model.PakRightsAlbumDetailImpl

class StartAllDownloadCoroutine(
    private val viewModel: PakAlbumDetailViewModel
) {
    operator fun invoke() {
        val contentsList = (viewModel.albumDetailSource
            .value as PakRightsAlbumDetailImpl)
            .mixedContentsListGroupByDiscNo
            .flatMap { it.second }
        // ダウンロード済み以外をダウンロード対象とする
        val states = viewModel.downloadDelegate.downloadStates.value
        // Example: three contents whose second state is Downloaded leave the first and third; two
        // contents against three states queue both.
        val filteredContents = when (contentsList.size == states.size) {
            true -> {
                contentsList.filterIndexed { index, _ ->
                    states.getOrNull(index) !is DownloadStateHasContents.Downloaded
                }
            }
            // 件数が一致しなければ全てダウンロード対象とする
            false -> contentsList
        }
        viewModel.downloadDelegate.download(
            filteredContents,
            true,
            viewModelScope = viewModel.viewModelScope
        )
        // Any connection other than Wi-Fi is logged as cellular.
        val netType =
            if (viewModel.networkStatusChecker.isWifiConnected()) "Wi-Fi"
          else "セルラー"
        viewModel.firebaseAnalyticsHelper.logStartDownload(
            "download_pak_album_detail",
            "全て",
            "ZenraRen_PAK",
            netType
        )
    }
}
