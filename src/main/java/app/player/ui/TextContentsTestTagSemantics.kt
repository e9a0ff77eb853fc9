/*
 * Semantics block that tags a node "text_contents_type" and maps test tags to resource IDs, so
 * view-based UI test tools can find the node.
 */
package app.player.ui

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId

@OptIn(ExperimentalComposeUiApi::class)
class TextContentsTestTagSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTagsAsResourceId = true
        semantics.testTag = "text_contents_type"
    }

    companion object {
        /**
         * The block holds no state, so one object serves every use.
         */
        @JvmField
        val INSTANCE = TextContentsTestTagSemantics()
    }
}
