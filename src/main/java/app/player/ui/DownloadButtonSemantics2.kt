/*
 * Semantics block that gives a node the test tag "download_button". One shared companion instance
 * is reused wherever the block is applied.
 */
package app.player.ui

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class DownloadButtonSemantics2 : (SemanticsPropertyReceiver) -> Unit {
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(p1: SemanticsPropertyReceiver) {
        // Exposes test tags as resource IDs so UI test tools can find this node by ID.
        p1.testTagsAsResourceId = true
        p1.testTag = "download_button"
    }

    companion object {
        val instance = DownloadButtonSemantics2()
    }
}
