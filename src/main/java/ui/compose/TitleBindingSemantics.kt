/*
 * Passes the semantics receiver twice, a true flag, an id prefix and "text_title" to
 * SemanticsHelper.applyResourceId.
 */
package ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.dispatch.SemanticsHelper

object TitleBindingSemantics : (SemanticsPropertyReceiver) -> Unit by {
    SemanticsHelper.applyResourceId(it, true, "jp.zenraren.android.player:id/", "text_title", it)
}
