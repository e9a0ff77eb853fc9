/*
 * Wraps the album detail screen in a callable object: invoking it in a composition reads the
 * fragment's albumViewModel and turns a null mini-player state into showFooter false.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import pakalbumdetail.PakAlbumDetailScreen

class PakAlbumDetailContent(private val fragment:PakAlbumDetailFragment, private val state:State<Boolean?>) {
    @Composable
    operator fun invoke() = with(fragment) {
        val viewModel = albumViewModel
        // A null mini-player state leaves no room for the mini player.
        PakAlbumDetailScreen(Modifier,
            viewModel = viewModel,
            showFooter = state.value ?: false)
    }
}
