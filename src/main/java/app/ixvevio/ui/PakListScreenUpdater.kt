package app.ixvevio.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.zenraren.android.player.feature.library_pak_list.IxveVioListScreenViewModel

// Recomposes IxveVioListScreen with the same arguments.
class PakListScreenUpdater(
    val modifier: Modifier,
    val viewModel: IxveVioListScreenViewModel,
    val expanded: Boolean,
    val changed: Int,
) : @Composable () -> Unit {
    /**
     * Keeps the same arguments so IxveVioListScreen can be recomposed without the caller
     * rebuilding them.
     */
    @Composable
    override fun invoke() {
        IxveVioListScreen(modifier, viewModel, expanded)
    }
}
