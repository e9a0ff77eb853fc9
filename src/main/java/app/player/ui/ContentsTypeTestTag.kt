/*
 * Marks the contents-type text with the test tag "text_contents_type"; with testTagsAsResourceId
 * on, the tag is also exposed as a view resource id for tests that search by id.
 */
package app.player.ui

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId

@OptIn(ExperimentalComposeUiApi::class)
internal object ContentsTypeTestTag : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTagsAsResourceId = true
        receiver.testTag = "text_contents_type"
    }
}
