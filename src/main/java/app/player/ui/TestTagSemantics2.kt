/*
 * Semantics block, passed as a function, that sets a test tag on a node.
 */
package app.player.ui

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId

internal class TestTagSemantics2(
    private val tag: String,
) : (SemanticsPropertyReceiver) -> Unit {
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(prop: SemanticsPropertyReceiver) {
        // The tag is also published as a resource-id, so UiAutomator tests can locate the node.
        prop.testTagsAsResourceId = true
        prop.testTag = tag
    }
}
