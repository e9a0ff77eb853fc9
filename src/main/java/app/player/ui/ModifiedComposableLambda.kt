/*
 * Deferred composable call that draws SquareImages.SquareImage with the captured modifier, label,
 * image type and description when a Composer runs it.
 */
package app.player.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.Modifier

class ModifiedComposableLambda(
    val modifier: Modifier,
    val label: String,
    val content: ImageScaleType,
    val contentDescription: String,
    val changedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // Sets the lowest bit of the captured flags before passing them on. The Int argument is
        // ignored.
        val chFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags or 1)
        SquareImages.SquareImage(modifier, label, content, contentDescription, p1, chFlags)
    }
}
