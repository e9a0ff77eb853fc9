/*
 * Predicate that is true only for DownloadState.None values.
 */
package app.download

import jp.zenraren.android.player.model.DownloadState

val NoneStateMatcher: (DownloadState) -> Boolean = { it is DownloadState.None }
