/*
 * Makes the same call as InvalidDescriptionSemantics, but with the name text_description; the
 * receiver again goes to applyResourceId twice.
 */
package ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.dispatch.SemanticsHelper

object TextDescriptionSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        SemanticsHelper.applyResourceId(receiver, true, "jp.zenraren.android.player:id/", "text_description", receiver)
    }
}
