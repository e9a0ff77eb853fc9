/*
 * Semantics block that hands its receiver, twice, to SemanticsHelper.applyResourceId with the flag
 * true, an id prefix and the name text_description_invalid.
 */
package ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.dispatch.SemanticsHelper

object InvalidDescriptionSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        SemanticsHelper.applyResourceId(
            receiver,
            true,
            "jp.zenraren.android.player:id/",
            "text_description_invalid",
            receiver
        )
    }
}
