/*
 * Cancels downloads for every item on the album detail screen and then logs the cancellation. The
 * disc groups' content lists are merged into one list and handed to cancelContents.
 */
package pakalbumdetail

import app.download.cancelContents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CancelAllDownloadContinuation(val viewModel: PakAlbumDetailViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val detail = viewModel.albumDetail.value
        val mixedContentsList = detail.mixedContentsListGroupByDiscNo
        val allContentsAndReferencesList = mixedContentsList.map { it.second }
        val downloadedContentAndReferences = allContentsAndReferencesList.flatten()
        val listener = viewModel.downloadDelegate.downloadListener
        // This runs on the listener's own scope, not the given one, so the log call below does not
        // wait for cancellation.
        listener.launch { listener.cancelContents(downloadedContentAndReferences) }
        viewModel.firebaseAnalyticsHelper.logCancelDownload("download_pak_album_detail", "全て", "ZenraRen_PAK")
    }
}
