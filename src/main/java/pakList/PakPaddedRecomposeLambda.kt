package pakList

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Ignores composer and changed; passes the stored modifier, padding and enabled flag unchanged to
 * noContents.
 */
class PakPaddedRecomposeLambda(
    private val modifier: Modifier,
    private val paddingValues: PaddingValues,
    private val enabled: Boolean,
) : Function2<androidx.compose.runtime.Composer?, Int, Unit> {
    @Composable
    override fun invoke(
        composer: androidx.compose.runtime.Composer?,
        changed: Int,
    ) {
        noContents(modifier, paddingValues, enabled)
    }
}
