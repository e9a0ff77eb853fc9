/*
 * Holds ArtImage's four arguments in an object of composable function type so the call can be
 * stored and run later. invoke passes only the stored values to ArtImage.
 */
package app.player.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class ArtImageLambda(
    val modifier: Modifier,
    val imageUrl: String,
    val aspectRatio: Float,
    val contentDescription: String?,
    val changedFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        ArtImage(modifier, imageUrl, aspectRatio, contentDescription)
    }
}
