package downloadevent

import jp.zenraren.android.player.ui.fragment.RecochokuAlbumDetailFragment

/**
 * The album header's download button: every track and video of the shown album goes to the album
 * downloader, which asks first when the total is large and Wi-Fi is off.
 */
class DownloadEventHandler(
    private val fragment: RecochokuAlbumDetailFragment,
    private val kind: Int
) : (Unit) -> Unit {
    override fun invoke(value: Unit) {
        val viewModel = fragment.albumDetailViewModel
        val detail = viewModel.albumDetail.value ?: return
        viewModel.connectivity.startDownload(detail.mixedContentsListGroupByDiscNo.flatMap { it.second }, true)
    }
}
