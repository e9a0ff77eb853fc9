/*
 * Recompose callback that redraws backAndMenuTopAppBar with the stored alpha, status bar content
 * color, and dismiss and confirm callbacks.
 */
package app.player.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt

class SpacedContentLambda(
    val alpha: Float,
    val statusBarContentColor: Long,
    val onDismiss: () -> Unit,
    val onConfirm: () -> Unit,
    val modifierFlags: Int,
    val changedFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        AppBarComposables.backAndMenuTopAppBar(
            alpha,
            statusBarContentColor,
            onDismiss,
            onConfirm,
            composer,
            RecomposeScopeImplKt.updateChangedFlags(modifierFlags or 1),
            changedFlags
        )
    }
}
