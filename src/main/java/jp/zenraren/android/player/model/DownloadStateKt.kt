/*
 * Variant checks on DownloadState that test only the type, so Downloading's progress never changes
 * the result.
 */
package jp.zenraren.android.player.model

/**
 * True for Queued and Downloading, and false for None and Downloaded.
 */
fun DownloadState.isQueuedOrDownloading() = (this is DownloadState.Queued || this is DownloadState.Downloading)

val DownloadState.isDownloadNone: Boolean get() = this is DownloadState.None

val DownloadState.isQueued: Boolean get() = this is DownloadState.Queued

val DownloadState.isDownloading: Boolean get() = this is DownloadState.Downloading

val DownloadState.isDownloaded: Boolean get() = this is DownloadState.Downloaded
