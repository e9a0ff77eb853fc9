/*
 * A no-argument callback that enqueues one fixed Contents item on the view model's download
 * delegate, passing false.
 */
package app.ui.callbacks

import app.download.ItemCloudRightsImageViewModel
import jp.zenraren.android.player.model.Contents

class ContentsPlayAction(
    private val repository: ItemCloudRightsImageViewModel,
    private val contents: Contents
) : () -> Unit {
    override fun invoke() {
        repository.delegate.enqueueDownload(contents, false)
    }
}
