/*
 * Semantics block for the description text that hands the receiver, a true flag, an ID prefix and
 * text_description to SemanticsHelper.applyResourceId.
 */
package ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.dispatch.SemanticsHelper

object DescriptionSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        SemanticsHelper.applyResourceId(semantics, true, "jp.zenraren.android.player:id/", "text_description", semantics)
    }
}
