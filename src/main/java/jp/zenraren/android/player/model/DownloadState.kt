/*
 * Four download states; only Downloading carries data, its progress Float.
 */
package jp.zenraren.android.player.model

sealed interface DownloadState {
    object None : DownloadState
    object Queued : DownloadState
    class Downloading(val progress: kotlin.Float) : DownloadState
    object Downloaded : DownloadState
}
