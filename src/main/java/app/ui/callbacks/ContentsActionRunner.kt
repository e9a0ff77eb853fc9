/*
 * Defers one action on a contents item behind a no-argument callback, choosing the view model type
 * from kind when it is invoked.
 */
package app.ui.callbacks

import androidx.lifecycle.ViewModel
import app.download.CloudRightsVideoViewModel
import app.download.ItemCloudRightsMusicViewModel
import jp.zenraren.android.player.model.Contents

/**
 * Hands [contents] to the view model: 0 uses [ItemCloudRightsMusicViewModel],
 * any other [kind] uses [CloudRightsVideoViewModel].
 */
class ContentsActionRunner(
    private val viewModel: ViewModel,
    private val contents: Contents,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // A viewModel that does not match kind throws ClassCastException only at invoke time,
            // not at construction.
            0 -> (viewModel as ItemCloudRightsMusicViewModel).startDownloadContents(contents)
            else -> (viewModel as CloudRightsVideoViewModel).prepareContents(contents)
        }
    }
}
