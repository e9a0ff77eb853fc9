/*
 * Predicate that is true only for DownloadState.Downloaded values.
 */
package app.download

import jp.zenraren.android.player.model.DownloadState

val DownloadedStateMatcher: (DownloadState) -> Boolean =
    { it is DownloadState.Downloaded }
