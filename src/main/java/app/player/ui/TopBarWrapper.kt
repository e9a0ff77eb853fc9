/*
 * Converts a Float size to Dp and forwards title, size and content to CloseAndTitleTopAppBar.
 */
package app.player.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

class TopBarWrapper(
    private val title: String,
    private val size: Float,
    private val content: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // For example, a size of 56f is passed on as 56.dp.
        CloseAndTitleTopAppBar(title, size.dp, content)
    }
}
