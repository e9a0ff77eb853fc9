/*
 * Wraps one Contents item and the view model that downloads it into a no-argument action that
 * starts that download when invoked.
 */
package app.ui.callbacks

import app.download.ItemCloudRightsMusicViewModel
import jp.zenraren.android.player.model.Contents

/**
 * 指定したコンテンツのダウンロードを開始する。
 */
internal class DownloadContentsAction(
    private val handler: ItemCloudRightsMusicViewModel,
    private val contents: Contents,
) : () -> Unit {

    /**
     * Each invocation calls startDownloadContents again, so invoking the action twice requests the
     * same download twice.
     */
    override fun invoke() {
        handler.startDownloadContents(contents)
    }
}
