/*
 * Semantics block that passes the receiver to SemanticsHelper.applyResourceId as both receiver and
 * target, with a fixed prefix and the name text_description.
 */
package ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.dispatch.SemanticsHelper

object DescriptionTextSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        SemanticsHelper.applyResourceId(
            receiver = semantics,
            asResourceId = true,
            prefix = "jp.zenraren.android.player:id/",
            name = "text_description",
            target = semantics,
        )
    }
}
