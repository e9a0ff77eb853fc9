/*
 * Deferred composable call to SquareImages.SimpleSquareImage with the captured text and image
 * type. It sets the lowest flag bit and ignores its Int argument.
 */
package app.player.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt

class PlainComposableLambda(
    val text: String,
    val content: ImageScaleType,
    val changedFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        val chFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags or 1)
        SquareImages.SimpleSquareImage(text, content, p1, chFlags)
    }
}
