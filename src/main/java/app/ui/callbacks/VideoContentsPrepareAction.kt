/*
 * Binds one Contents item to the cloud rights video view model, so invoking it later runs
 * prepareContents on that captured item.
 */
package app.ui.callbacks

import app.download.CloudRightsVideoViewModel
import jp.zenraren.android.player.model.Contents

class VideoContentsPrepareAction(store: CloudRightsVideoViewModel, contents: Contents) : (
) -> Unit {
    private val store = store
    private val contents = contents
    override fun invoke() {
        this.store.prepareContents(this.contents)
    }
}
