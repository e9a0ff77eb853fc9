/*
 * A semantics lambda that passes the receiver, a true flag, the package id prefix and the
 * item_create_new_myplaylist name to SemanticsHelper.applyResourceId.
 */
package ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.dispatch.SemanticsHelper

internal object CreateNewPlaylistSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        SemanticsHelper.applyResourceId(
            p1,
            true,
            "jp.zenraren.android.player:id/",
            "item_create_new_myplaylist",
            p1
        )
    }
}
