/*
 * Recompose callback that redraws NfcScanErrorDialog with the captured label and dismiss action,
 * and ignores the changed argument it receives.
 */
package app.player.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt

class DetailContentLambda(
    val numarkAuthLabel: String,
    val dismissAction: ViewModelSelectAction,
    val flags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The force bit in the flags keeps the dialog from skipping on restart.
        NfcDialogs.NfcScanErrorDialog(
            numarkAuthLabel,
            dismissAction,
            composer,
            RecomposeScopeImplKt.updateChangedFlags(flags or 1)
        )
    }
}
