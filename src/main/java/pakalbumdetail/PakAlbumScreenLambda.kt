/*
 * Draws the Pak detail top bar without a title, passing back presses to RetryActionLambda with the
 * ViewModel and 1.
 */
package pakalbumdetail

import androidx.compose.runtime.Composable
import pakstartguide.RetryActionLambda
import app.player.ui.BackAndTitleTopAppBar

/**
 * ```
 * Pak 詳細画面のトップバー
 * ```
 */
@Composable
fun PakAlbumScreenLambda(viewModel: PakAlbumDetailViewModel) {
    BackAndTitleTopAppBar(null, onBackPressed = RetryActionLambda(viewModel, 1))
}
