/*
 * Tags the invalid-description text node with a resource id, so that test tools and accessibility
 * services can find it by that name.
 */
package ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.dispatch.SemanticsHelper

/**
 * As a singleton, it can be passed straight to a `semantics` modifier.
 */
object TextDescriptionInvalidSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Exposes the node under the app's resource id prefix
        SemanticsHelper.applyResourceId(
            receiver,
            true,
            "jp.zenraren.android.player:id/",
            "text_description_invalid",
            receiver
        )
    }
}
