/*
 * Marks the contents carried by an event as None and passes that state to updateDownloadState
 * together with this view model.
 */
package app.download

import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.DownloadStateHasContents
import jp.zenraren.android.player.model.Event

private fun DownloadManagerViewModel.fetchDownloadNoneCoroutine(event: Event<Contents>) {
    val contents = event.content
    val downloadState = DownloadStateHasContents.None(contents)
    DownloadManagerViewModel.updateDownloadState(this, contents, downloadState)
}
