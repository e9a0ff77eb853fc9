/*
 * The same four states as DownloadState, but each also carries the Contents it describes, so the
 * item and its state travel together.
 */
package jp.zenraren.android.player.model

sealed interface DownloadStateHasContents {
    val contents: Contents

    class None(override val contents: Contents) : DownloadStateHasContents
    class Queued(override val contents: Contents) : DownloadStateHasContents
    class Downloading(override val contents: Contents, val progress: kotlin.Float) : DownloadStateHasContents
    class Downloaded(override val contents: Contents) : DownloadStateHasContents
}
