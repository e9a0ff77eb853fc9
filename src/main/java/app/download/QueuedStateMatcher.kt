/*
 * Predicate that is true only for DownloadState.Queued values.
 */
package app.download

import jp.zenraren.android.player.model.DownloadState

val QueuedStateMatcher: (DownloadState) -> Boolean =
    { it is DownloadState.Queued }
