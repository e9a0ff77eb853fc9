package app.download

import jp.zenraren.android.player.model.DownloadState

/**
 * Predicate that returns true only for DownloadState values of the Queued type.
 */
object IsQueuedPredicate : (DownloadState) -> Boolean {
    override fun invoke(p1: DownloadState): Boolean {
        return p1 is DownloadState.Queued
    }
}
