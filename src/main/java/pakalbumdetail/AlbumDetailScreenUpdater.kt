/*
 * Composable function object that renders PakAlbumDetailScreen with the given modifier and view
 * model, passing showControls through as showFooter.
 */
package pakalbumdetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class AlbumDetailScreenUpdater(
    private val modifier: Modifier, private val viewModel: PakAlbumDetailViewModel, private val showControls: Boolean
): @Composable () -> Unit {

    @Composable
    override fun invoke() {
        PakAlbumDetailScreen(
            modifier = modifier,
            viewModel = viewModel,
            showFooter = showControls,
        )
    }
}
