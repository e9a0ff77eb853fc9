/*
 * Marks the contents carried by an event as Queued and passes that state to updateDownloadState
 * together with this view model.
 */
package app.download

import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.DownloadStateHasContents
import jp.zenraren.android.player.model.Event

private fun DownloadManagerViewModel.fetchDownloadQueuedCoroutine(event: Event<Contents>) {
    val contents = event.content
    val downloadState = DownloadStateHasContents.Queued(contents)
    DownloadManagerViewModel.updateDownloadState(this, contents, downloadState)
}
