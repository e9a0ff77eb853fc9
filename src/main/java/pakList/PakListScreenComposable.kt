/*
 * Bundles modifier, view model and enabled flag, so invoking it in composition renders
 * PakListScreen.
 */
package pakList

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class PakListScreenComposable(
    private val modifier: Modifier,
    private val viewModel: PakListScreenViewModel,
    private val isEnabled: Boolean
) {
    @Composable
    operator fun invoke() = PakListScreen(modifier, viewModel, isEnabled)
}
