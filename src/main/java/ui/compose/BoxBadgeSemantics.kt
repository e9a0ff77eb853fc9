/*
 * Passes the semantics receiver twice, a true flag, an id prefix and "box_badge" to
 * SemanticsHelper.applyResourceId.
 */
package ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.dispatch.SemanticsHelper

object BoxBadgeSemantics : (SemanticsPropertyReceiver) -> Unit by {
    SemanticsHelper.applyResourceId(it, true, "jp.zenraren.android.player:id/", "box_badge", it)
}
