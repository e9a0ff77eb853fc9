/*
 * Deferred composable call to ParentEdgesConstraints.ClickableTextRow with the captured text,
 * enabled state and click handler.
 */
package app.player.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt

class StatefulComposableLambda(
    val text: String,
    val enabled: Boolean,
    val onClick: () -> Unit,
    val changedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, p1: Int) {
        // The lowest bit of the captured flags is set, and the Int argument is ignored.
        val o = RecomposeScopeImplKt.updateChangedFlags(changedFlags or 1)
        ParentEdgesConstraints.ClickableTextRow(text, enabled, onClick, composer, o)
    }
}
