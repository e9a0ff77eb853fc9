package pakList

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Ignores composer and changed; always renders explanationCard with the stored modifier.
 */
class PakStateRecomposeLambda(
    private val modifier: Modifier,
) : Function2<androidx.compose.runtime.Composer?, Int, Unit> {
    @Composable
    override fun invoke(
        composer: androidx.compose.runtime.Composer?,
        changed: Int,
    ) {
        explanationCard(modifier)
    }
}
