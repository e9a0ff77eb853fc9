/*
 * Semantics block that gives a node the test tag "text_title" and exposes test tags as resource
 * ids.
 */
package app.player.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.ExperimentalComposeUiApi

@OptIn(ExperimentalComposeUiApi::class)
object TitleTagSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        // This lets tooling that searches by resource id find the node by this tag.
        p1.testTagsAsResourceId = true
        p1.testTag = "text_title"
    }
}
