/*
 * Turns an event that carries a contents and its progress into a Downloading state with that
 * progress. The state is passed to updateDownloadState for that contents.
 */
package app.download

import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.DownloadStateHasContents
import jp.zenraren.android.player.model.Event

private fun DownloadManagerViewModel.fetchDownloadProgressCoroutine(event: Event<Pair<Contents, Float>>) {
    val contentsAndProgress = event.content
    // The pair's first item is the contents and its second item is the progress value.
    val downloadState = DownloadStateHasContents.Downloading(contentsAndProgress.first, contentsAndProgress.second)
    DownloadManagerViewModel.updateDownloadState(this, contentsAndProgress.first, downloadState)
}
