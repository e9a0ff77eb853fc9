package pakList

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * passes the stored modifier, padding and enabled flag unchanged to
 * noContents.
 */
class PakPaddedRecomposeLambda(
    private val modifier: Modifier,
    private val paddingValues: PaddingValues,
    private val enabled: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        NoContents(modifier, paddingValues, enabled)
    }
}
