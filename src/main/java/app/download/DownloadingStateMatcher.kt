/*
 * Predicate that is true only for DownloadState.Downloading values.
 */
package app.download

import jp.zenraren.android.player.model.DownloadState

val DownloadingStateMatcher: (DownloadState) -> Boolean =
    { it is DownloadState.Downloading }
