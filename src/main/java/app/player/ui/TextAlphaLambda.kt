/*
 * Composer-level callback that redraws titleTopAppBar with the stored text and alpha.
 */
package app.player.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class TextAlphaLambda(
    private val `$changed`: Int,
    private val text: String,
    private val alpha: Float,
) : (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, ignoredFlags: Int) {
        // Incoming flags are ignored; $changed with bit 0 set is used instead.
        val changedFlags = updateChangedFlags(`$changed` or 0b0001)
        titleTopAppBar(text, alpha, composer, changedFlags)
    }
}
