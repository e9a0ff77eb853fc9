/*
 * One shared exception instance, so its stack trace is captured once, at creation.
 */
package jp.zenraren.android.player.systemDownloader

object MurketDownloadPollingCancelException : Exception()
