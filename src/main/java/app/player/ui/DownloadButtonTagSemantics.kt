/*
 * Semantics block that gives a node the test tag "download_button" and exposes test tags as
 * resource ids.
 */
package app.player.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.ExperimentalComposeUiApi

@OptIn(ExperimentalComposeUiApi::class)
object DownloadButtonTagSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        // This lets UI Automator-style tooling, which looks up resource ids, find the node by its
        // tag.
        p1.testTagsAsResourceId = true
        p1.testTag = "download_button"
    }
}
