/*
 * Stores every argument of one AlbumListScreen call so that exactly the same call can be made
 * again later. The values are read-only fields fixed at construction, so a replay shows what was
 * captured, not any newer state.
 */
package app.ui.callbacks

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.viewmodel.AlbumsState
import jp.zenraren.android.player.ui.fragment.AlbumClickLauncher
import jp.zenraren.android.player.ui.fragment.AlbumClickNavigator
import jp.zenraren.android.player.ui.fragment.NavigateAction
import jp.zenraren.android.player.ui.fragment.PopBackStackCallback

/**
 * Calls AlbumListScreen again with the captured arguments when its composition restarts.
 */
class AlbumListScreenWrapper(
    private val albumState: AlbumsState,
    private val storeCallbacks: PopBackStackCallback,
    private val storeActions: NavigateAction,
    private val albumCallbacks: AlbumClickNavigator,
    private val albumActions: AlbumClickLauncher,
    private val gridState: LazyGridState,
    private val scaffoldState: ScaffoldState,
    private val enabled: Boolean,
    private val modifier: Modifier,
    private val changedFlags: Int
) {
    /**
     * This is composable, so it may only be invoked from inside a composition.
     */
    @Composable
    operator fun invoke() {
        // Each captured value is forwarded unchanged under its matching parameter name.
        AlbumListScreen(
            albumState = albumState,
            storeCallbacks = storeCallbacks,
            storeActions = storeActions,
            albumCallbacks = albumCallbacks,
            albumActions = albumActions,
            gridState = gridState,
            scaffoldState = scaffoldState,
            enabled = enabled,
            modifier = modifier
        )
    }
}
