/*
 * Lays out the album list screen as a Material Scaffold: AlbumListScreenContent fills the top bar
 * and gets the back and navigate callbacks, and AlbumListScreenBody fills the content area with
 * the album state and click handlers. NoAlbumsContent is a separate full-size surface that shows
 * the empty-list message.
 */
package app.ui.callbacks

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxSize
import app.viewmodel.AlbumsState
import jp.zenraren.android.player.ui.fragment.PopBackStackCallback
import jp.zenraren.android.player.ui.fragment.NavigateAction
import jp.zenraren.android.player.ui.fragment.AlbumClickNavigator
import jp.zenraren.android.player.ui.fragment.AlbumClickLauncher

/**
 * The caller owns gridState and scaffoldState, so grid scroll position and scaffold state live
 * outside this function. The body object is built inside the content slot and invoked with
 * innerPadding, which keeps the grid clear of the top bar.
 */
@Composable
fun AlbumListScreen(
    albumState: AlbumsState,
    popBackStackCallback: PopBackStackCallback,
    navigateAction: NavigateAction,
    albumClickNavigator: AlbumClickNavigator,
    albumClickLauncher: AlbumClickLauncher,
    gridState: LazyGridState,
    scaffoldState: ScaffoldState,
    enabled: Boolean,
    modifier: Modifier = Modifier
) {
    // enabled is passed by position among named arguments, so it must stay the third parameter of
    // AlbumListScreenBody.
    Scaffold(
        modifier = modifier,
        scaffoldState = scaffoldState,
        topBar = {
            AlbumListScreenContent(
                popBackStackCallback = popBackStackCallback,
                navigateAction = navigateAction
            )
        }, content = { innerPadding ->
            AlbumListScreenBody(
                albumState,
                gridState,
                enabled,
                0,
                albumClickNavigator,
                albumClickLauncher
            ).invoke(innerPadding)
        }
    )
}

@Composable
fun NoAlbumsContent(modifier: Modifier = Modifier) {
    // fillMaxSize is chained after the caller's modifier, so the message surface takes all the
    // space it is given; the content lambda is a shared one from AlbumListComposables.
    Surface(
        modifier = modifier
            .fillMaxSize(),
        content = AlbumListComposables.emptyMessageLambda
    )
}
