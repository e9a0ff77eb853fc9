/*
 * Routes a single contents item to the downloader on the given controller that matches its rights
 * type; constructing the dispatcher sends nothing until run() is called.
 */
package app.download

import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo

class DownloadRequestDispatcher(
    private val contents: Contents,
    private val handler: SystemDownloadContentsController
) {
    suspend fun run() {
        // Music and video go through checkAndSendRequestDownloadAction, images through
        // checkAndSendRequest; items of any other type are skipped.
        when (contents) {
            is RightsMusic -> handler.musicDownloader.checkAndSendRequestDownloadAction(contents)
            is RightsVideo -> handler.videoDownloader.checkAndSendRequestDownloadAction(contents)
            is RightsImage -> handler.imageDownloader.checkAndSendRequest(contents)
            else -> Unit
        }
    }
}
