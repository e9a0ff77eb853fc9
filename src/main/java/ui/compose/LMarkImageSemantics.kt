/*
 * Passes the semantics receiver twice, a true flag, an id prefix and "image_l_mark" to
 * SemanticsHelper.applyResourceId.
 */
package ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.dispatch.SemanticsHelper

object LMarkImageSemantics : (SemanticsPropertyReceiver) -> Unit by {
    SemanticsHelper.applyResourceId(it, true, "jp.zenraren.android.player:id/", "image_l_mark", it)
}
