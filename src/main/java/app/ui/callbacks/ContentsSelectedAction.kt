/*
 * Wraps one contents item in a no-argument callback that starts downloading that item through the
 * view model when invoked.
 */
package app.ui.callbacks

import app.download.ItemCloudRightsMusicViewModel
import jp.zenraren.android.player.model.Contents

class ContentsSelectedAction(
    private val viewModel: ItemCloudRightsMusicViewModel,
    private val contents: Contents
) : Function0<Unit> {
    override fun invoke() {
        viewModel.startDownloadContents(contents)
    }
}
