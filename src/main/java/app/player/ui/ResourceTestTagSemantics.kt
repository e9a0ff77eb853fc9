/*
 * Semantics block, passed as a function, that tags a node for UI tests.
 */
package app.player.ui

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId

internal class ResourceTestTagSemantics(
    private val tag: String,
) : (SemanticsPropertyReceiver) -> Unit {
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(prop: SemanticsPropertyReceiver) {
        // This also exposes the test tag as a resource-id, so UiAutomator can find the node by it.
        prop.testTagsAsResourceId = true
        prop.testTag = tag
    }
}
