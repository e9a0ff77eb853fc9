/*
 * Marks the contents carried by an event as Downloading and passes that state to
 * updateDownloadState together with this view model.
 */
package app.download

import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.DownloadStateHasContents
import jp.zenraren.android.player.model.Event

private fun DownloadManagerViewModel.fetchDownloadingCoroutine(event: Event<Contents>) {
    val contents = event.content
    // The fixed 0.01f is above zero, which matches fetchDownloadEventCoroutine, where only a
    // positive progress counts as Downloading.
    val downloadState = DownloadStateHasContents.Downloading(contents, 0.01f)
    DownloadManagerViewModel.updateDownloadState(this, contents, downloadState)
}
