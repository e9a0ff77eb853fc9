/*
 * Builds the album list screen as a composable lambda: it reads the mini-player flag and the list
 * state from the fragment's view models, then passes them to AlbumListScreen along with navigation
 * and album click callbacks.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import app.ui.callbacks.AlbumListScreen

class AlbumListViewContent(
    val fragment: AlbumListFragment,
    val view: ComposeView
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // observeAsState gives null until the LiveData has a value, so the screen gets false in
        // that case.
        val showMiniPlayer by fragment.playerViewModel.showMiniPlayer.observeAsState()
        val state by fragment.albumListViewModel.state.collectAsState()
        val scope = rememberCoroutineScope()
        AlbumListScreen(
            state,
            PopBackStackCallback(view),
            NavigateAction(view),
            AlbumClickNavigator(view),
            AlbumClickLauncher(scope, fragment),
            rememberLazyGridState(),
            rememberScaffoldState(),
            showMiniPlayer ?: false,
        )
    }
}
