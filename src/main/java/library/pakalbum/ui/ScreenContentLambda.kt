/*
 * Composable dispatcher chosen by kind. Kind 0 draws the album list's top bar with an empty title;
 * back runs ViewModelLoadLambda and search runs ViewModelActionLambda. Any other kind shows
 * EnvScreenDialog for a SplashFragment, using the value held by its envDialogViewModelLazy.
 */
package library.pakalbum.ui

import androidx.compose.runtime.Composable
import app.player.ui.BackAndSearchTopAppBar
import ui.compose.EnvScreenDialog
import jp.zenraren.android.player.ui.fragment.SplashFragment
import jp.zenraren.android.player.ui.viewmodel.EnvDialogViewModel

class ScreenContentLambda(
    private val target: Any,
    private val kind: Int,
) {

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                val viewModel = target as LibraryPakAlbumListViewModel
                BackAndSearchTopAppBar(
                    title = "",
                    onBackPressed = ViewModelLoadLambda(viewModel),
                    onSearchPressed = ViewModelActionLambda(viewModel, 0)
                )
            }
            else -> {
                EnvScreenDialog((target as SplashFragment).envDialogViewModelLazy.value as EnvDialogViewModel)
            }
        }
    }
}
