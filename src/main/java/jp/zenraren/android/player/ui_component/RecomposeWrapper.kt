package jp.zenraren.android.player.ui_component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Restart block that calls [ListItemLibrarySyncActionView] again with the same
 * arguments when its scope recomposes.
 *
 * ##  Arguments
 *
 * - [recompose] the callback passed through to the call.
 * - [changed] the change flags of the original call.
 * - [recomposing] the flag passed through to the call.
 *
 * ## Returns
 * - Unit
 */
internal class RecomposeWrapper(
    private val recompose: () -> Unit,
    private val changed: Int,
    private val recomposing: Boolean
) : (Composer?, Int) -> Unit {

    override fun invoke(composer: Composer?, int: Int) {
        // Bit 0 is set on the original flags before they are updated; the int given at restart is
        // not used.
        ListItemLibrarySyncActionView(
            updateChangedFlags(changed or 1),
            recompose,
            composer,
            recomposing
        )
    }
}
