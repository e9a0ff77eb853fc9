package app.player.ui

import androidx.compose.runtime.Composable

class TopBarWrapper(
    private val title: String,
    private val size: Float,
    private val content: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // Forwards all three fields unchanged; this class keeps no state itself.
        closeAndTitleTopAppBar(title, size, content)
    }
}
