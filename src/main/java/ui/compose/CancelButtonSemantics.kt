/*
 * Semantics block for the cancel button that hands the receiver, a true flag, an ID prefix and
 * button_cancel to SemanticsHelper.applyResourceId.
 */
package ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.dispatch.SemanticsHelper

object CancelButtonSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        SemanticsHelper.applyResourceId(semantics, true, "jp.zenraren.android.player:id/", "button_cancel", semantics)
    }
}
