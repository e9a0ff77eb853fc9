/*
 * Semantics block that tags an element "text_artist_name" and enables testTagsAsResourceId, so
 * tools matching Android resource ids, not only Compose test rules, can find it.
 */
package app.player.ui

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId

@OptIn(ExperimentalComposeUiApi::class)
internal object ArtistNameTestTag : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTagsAsResourceId = true
        receiver.testTag = "text_artist_name"
    }
}
