/*
 * Packs a downloader and one contents item into a no-argument callback that can be handed over now
 * and run later.
 */
package app.ui.callbacks

import app.download.ItemCloudRightsMusicViewModel
import jp.zenraren.android.player.model.Contents

/**
 * Starts the download of [contents] through [downloader].
 */
class ConfirmedContentsDownloadAction(
    private val downloader: ItemCloudRightsMusicViewModel,
    private val contents: Contents
) : () -> Unit {
    override fun invoke() {
        // Constructing the action does nothing; the download starts only when this is invoked.
        downloader.startDownloadContents(contents)
    }
}
