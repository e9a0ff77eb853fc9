/*
 * Tells whether a download state is Downloaded; every other state counts as false.
 */
package app.download

import jp.zenraren.android.player.model.DownloadState

object IsDownloadedPredicate: (DownloadState) -> Boolean {
    override fun invoke(downloadState: DownloadState): Boolean = when(downloadState) {
        is DownloadState.Downloaded -> true
        else -> false
    }
}
