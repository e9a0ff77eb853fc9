/*
 * Builds one download state for each contents in the list and publishes them together. Each
 * contents is checked in order: if isDownloadable is true, its per-kind progress picks Downloading
 * or Queued; otherwise, if downloadContents is true, it becomes Downloaded; any other contents
 * becomes None. The collected list then replaces downloadStates.value.
 */
package app.download

import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.DownloadStateHasContents
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo

private suspend fun DownloadManagerViewModel.fetchDownloadEventCoroutine(contentsList: List<Contents>) {
    val downloadStateList = mutableListOf<DownloadStateHasContents>()
    contentsList.forEach { contents ->
        val downloadState = when {
            // This check comes first, so a contents that is downloadable is never marked
            // Downloaded, whatever downloadContents would return.
            downloadListener.isDownloadable(contents)            -> {
                // Progress is looked up per kind of contents; other kinds count as not started.
                val downloadProgress = when (contents) {
                    is RightsMusic -> downloadListener.musicController.getProgress(contents)
                    is RightsVideo -> downloadListener.videoController.progressStore.getProgress(contents.trackId, contents.rightsNum)
                    is RightsImage -> downloadListener.imageController.getProgress(contents)
                    else           -> 0f
                }
                // Only a positive progress counts as started: 0.4f gives Downloading(contents,
                // 0.4f), while 0f, including the value for other kinds, gives Queued.
                if (downloadProgress > 0f) {
                    DownloadStateHasContents.Downloading(contents, downloadProgress)
                } else {
                    DownloadStateHasContents.Queued(contents)
                }
            }
            downloadListener.downloadContents(contents) -> {
                DownloadStateHasContents.Downloaded(contents)
            }
            else                                                 -> {
                DownloadStateHasContents.None(contents)
            }
        }
        downloadStateList += downloadState
    }
    // A single assignment after the loop means observers get the finished list; an empty input
    // list publishes an empty list.
    downloadStates.value = downloadStateList
}
