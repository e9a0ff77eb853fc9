/*
 * Wraps a deferred call as a no-argument callback: kind 0 prepares contents on a download view
 * model, and any other kind passes a rights video to a handler.
 */
package app.ui.callbacks

import app.download.CloudRightsVideoViewModel
import ui.compose.MusicStoreVideoRightsHandler
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.RightsVideo

class ContentsActionLambda(private val kind: Int, private val target: Any, private val argument: Any) : () -> Unit {
    override fun invoke() {
        // The casts happen only when the callback is invoked, so a kind that does not match target
        // and argument fails then with ClassCastException.
        when (kind) {
            0 -> (target as CloudRightsVideoViewModel).prepareContents(argument as Contents)
            else -> (target as MusicStoreVideoRightsHandler).invoke(argument as RightsVideo)
        }
    }
}
