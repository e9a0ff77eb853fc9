/*
 * Semantics block that sets the given test tag on a node and exposes test tags as resource IDs.
 */
package app.player.ui

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId

class TestTagSemantics3(private val tag: String) : (SemanticsPropertyReceiver) -> Unit {

    /**
     * The opt-in is required because testTagsAsResourceId is an experimental Compose API.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTagsAsResourceId = true
        receiver.testTag = tag
    }
}
