/*
 * A reusable semantics block that tags its node "text_artist_name" and exposes test tags as
 * resource IDs, so UI tests can locate the artist name.
 */
package app.player.ui

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId

object ArtistNameSemantics: (SemanticsPropertyReceiver) -> Unit {
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(props: SemanticsPropertyReceiver) {
        // Makes the test tag visible to UI Automator as a resource id.
        props.testTagsAsResourceId = true
        props.testTag = "text_artist_name"
    }
}
