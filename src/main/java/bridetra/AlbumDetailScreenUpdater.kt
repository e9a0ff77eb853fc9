package bridetra

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Draws BrideTraScreen with the captured modifier, view model and showControls flag.
 */
internal class AlbumDetailScreenUpdater(
    private val modifier: Modifier, private val viewModel: BrideTraViewModel, private val showControls: Boolean
): @Composable () -> Unit {

    @Composable
    override fun invoke() {
        BrideTraScreen(
            modifier = modifier,
            viewModel = viewModel,
            showFooter = showControls,
        )
    }
}
