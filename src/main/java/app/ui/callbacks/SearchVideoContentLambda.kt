/*
 * Draws the error dialog screen as Compose content, bound to the search fragment's content view
 * model.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composable
import app.player.ui.ErrorDialogScreen

class SearchVideoContentLambda(
    private val fragment: SearchVideoFragment,
) {
    @Composable
    operator fun invoke() {
        ErrorDialogScreen(
            viewModel = fragment.contentViewModel
        )
    }
}
