/*
 * Lazy list item that labels a disc section Disc1, Disc2 and so on from the zero-based discIndex,
 * and draws nothing when discCount is exactly 1.
 */
package pakalbumdetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class DiscHeaderItem(
    private val discCount: Int, private val discIndex: Int
): @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        if (discCount != 1) {
            val discLabel = "Disc${discIndex + 1}"
            SectionText(Modifier, text = discLabel)
        }
    }
}
