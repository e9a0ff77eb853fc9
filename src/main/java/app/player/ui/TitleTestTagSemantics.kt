/*
 * Semantics block that tags a title node for UI tests.
 */
package app.player.ui

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId

object TitleTestTagSemantics : Function1<SemanticsPropertyReceiver, Unit> {
  @OptIn(ExperimentalComposeUiApi::class)
  override operator fun invoke(semantics: SemanticsPropertyReceiver) {
    // Also exposes the tag as a resource id, so view-based tools such as UI Automator can find the
    // node.
    semantics.testTagsAsResourceId = true
    semantics.testTag = "text_title"
  }
}
