package pakList

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * always renders explanationCard with the stored modifier.
 */
class PakStateRecomposeLambda(
    private val modifier: Modifier,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ExplanationCard(modifier)
    }
}
