/*
 * Deferred composable call to SquareImages.RequestSquareImage with the captured modifier, image
 * type, state and text. extraFlags is passed through unchanged.
 */
package app.player.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.Modifier

class ModifiedContentLambda(
    val modifier: Modifier,
    val content: ImageScaleType,
    val state: q.g_2,
    val text: String,
    val changedFlags: Int,
    val extraFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // The lowest bit of the captured flags is set, and the Int argument is ignored.
        val chFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags or 1)
        SquareImages.RequestSquareImage(modifier, content, state, text, p1, chFlags, extraFlags)
    }
}
