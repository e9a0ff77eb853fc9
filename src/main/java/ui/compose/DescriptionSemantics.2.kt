package ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.dispatch.SemanticsHelper

/**
 * Uses the id name "text_description"; the receiver is passed as both the first and last argument.
 */
object DescriptionSemantics : (SemanticsPropertyReceiver) -> Unit by {
    SemanticsHelper.resourceId(it, true, "jp.zenraren.android.player:id/", "text_description", it)
}
