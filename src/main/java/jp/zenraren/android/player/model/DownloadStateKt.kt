package jp.zenraren.android.player.model

/**
 * True for in-flight work; false for None and Downloaded.
 */
fun DownloadState.isQueuedOrDownloading() = (this is DownloadState.Queued || this is DownloadState.Downloading)
