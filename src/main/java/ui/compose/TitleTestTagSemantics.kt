/*
 * Semantics block that hands its receiver to SemanticsHelper.applyResourceId twice, together with
 * true, a fixed id prefix and the name text_title.
 */
package ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.dispatch.SemanticsHelper

object TitleTestTagSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        SemanticsHelper.applyResourceId(receiver, true, "jp.zenraren.android.player:id/", "text_title", receiver)
    }
}
