/*
 * Unlike the other title objects, calls SemanticsHelper.resourceId, not applyResourceId, with the
 * same argument order and "text_title".
 */
package ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.dispatch.SemanticsHelper

object TitleTextSemantics : (SemanticsPropertyReceiver) -> Unit by {
    SemanticsHelper.resourceId(it, true, "jp.zenraren.android.player:id/", "text_title", it)
}
