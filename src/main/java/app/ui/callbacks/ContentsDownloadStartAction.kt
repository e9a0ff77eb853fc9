/*
 * A no-argument callback that starts downloading the captured contents item through the given view
 * model each time it is invoked.
 */
package app.ui.callbacks

import app.download.ItemCloudRightsMusicViewModel
import jp.zenraren.android.player.model.Contents

internal class ContentsDownloadStartAction(private val controller: ItemCloudRightsMusicViewModel, private val contents: Contents) : Function0<Unit> {
    override fun invoke() {
        controller.startDownloadContents(contents)
    }
}
