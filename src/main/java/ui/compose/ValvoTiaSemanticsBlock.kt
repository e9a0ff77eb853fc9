/*
 * Passes the player's id prefix and text_petit_lyrics to SemanticsHelper.applyResourceId for the
 * receiving composable's semantics.
 */
package ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.dispatch.SemanticsHelper

class ValvoTiaSemanticsBlock : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        SemanticsHelper.applyResourceId(p1, true, "jp.zenraren.android.player:id/", "text_petit_lyrics", p1)
    }
}
