/*
 * Renders the top app bar for ImageListScreen by passing the stored title, back action and
 * navigation action to BackAndSearchTopAppBar.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composable
import app.player.ui.BackAndSearchTopAppBar
import jp.zenraren.android.player.ui.fragment.NavigateToDestinationAction
import jp.zenraren.android.player.ui.fragment.ImageListPopBackStackAction

/**
 * `ImageListScreen` のトップバーを描画する。
 */
internal class ImageListScreenContent(
    private val title: String,
    private val uiState: ImageListPopBackStackAction,
    private val callbacks: NavigateToDestinationAction,
) {

    /**
     * As an operator invoke, an instance can be called like a composable function from inside
     * another composable.
     */
    @Composable
    operator fun invoke() {
        // The 0f and 0L arguments are fixed, so every call draws the bar with the same values and
        // only title, uiState and callbacks vary.
        BackAndSearchTopAppBar(
            title,
            0f,
            0L,
            uiState,
            callbacks,
        )
    }
}
