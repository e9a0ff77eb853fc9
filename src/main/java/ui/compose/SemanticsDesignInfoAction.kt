package ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

/**
 * Attaches the measurer as design info provider to the semantics receiver.
 */
class SemanticsDesignInfoAction(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Registers the measurer as the design-info provider on the semantics node it receives.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.setDesignInfoProvider(measurer)
    }
}
