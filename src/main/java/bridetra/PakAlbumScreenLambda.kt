package bridetra

import androidx.compose.runtime.Composable
import ixvelio.RetryActionLambda
import ui.backAndTitleTopAppBar

/**
 * ```
 * Pak 詳細画面のトップバー
 * ```
 */
@Composable
fun PakAlbumScreenLambda(viewModel: BrideTraViewModel) {
    // Passes null first, and a RetryActionLambda bound to viewModel with 1.
    backAndTitleTopAppBar(null, callback = RetryActionLambda(viewModel, 1))
}
