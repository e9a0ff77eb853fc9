/*
 * Recompose callback that redraws NfcNotAvailableDialog with the captured content.
 */
package app.player.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt

class ContentRecomposeLambda(
    val content: DialogContent,
    val changedFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // OR 1 sets the force bit, so the dialog recomposes instead of skipping.
        NfcDialogs.NfcNotAvailableDialog(
            content,
            composer,
            RecomposeScopeImplKt.updateChangedFlags(changedFlags or 1)
        )
    }
}
