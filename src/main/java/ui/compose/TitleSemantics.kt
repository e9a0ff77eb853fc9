/*
 * Semantics block for the title text that hands the receiver, a true flag, an ID prefix and
 * text_title to SemanticsHelper.applyResourceId.
 */
package ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.dispatch.SemanticsHelper

object TitleSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        SemanticsHelper.applyResourceId(semantics, true, "jp.zenraren.android.player:id/", "text_title", semantics)
    }
}
