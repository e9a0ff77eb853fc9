/*
 * A semantics block that tags a node "download_button" and exposes test tags as resource IDs, so
 * tests outside Compose, such as UI Automator, can find it by resource-id.
 */
package app.player.ui

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId

// テストタグを resource-id として公開し、download_button のタグを付ける
@OptIn(ExperimentalComposeUiApi::class)
private object DownloadButtonSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTagsAsResourceId = true
        receiver.testTag = "download_button"
    }
}
