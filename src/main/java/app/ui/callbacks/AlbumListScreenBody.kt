/*
 * Renders the album list screen's scaffold content, choosing between the empty-state view and the
 * album grid from the album state it captured. The scaffold's inner padding is applied to
 * whichever branch is shown.
 */
package app.ui.callbacks

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.player.ui.GridListScreen
import app.viewmodel.AlbumsState
import jp.zenraren.android.player.ui.fragment.AlbumClickLauncher
import jp.zenraren.android.player.ui.fragment.AlbumClickNavigator

/**
 * Scaffold content of the album list screen: shows the empty state or the album grid,
 * depending on [albumState].
 */
class AlbumListScreenBody(
    private val albumState: AlbumsState,
    private val gridState: LazyGridState,
    private val enabled: Boolean,
    private val composeFlags: Int,
    private val albumCallbacks: AlbumClickNavigator,
    private val albumActions: AlbumClickLauncher
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // The padding modifier is built once and passed to both branches, so empty and filled
        // content both stay inside the scaffold's insets.
        val padding = Modifier.padding(paddingValues = innerPadding)
        // Binding the state to s smart-casts it, which lets the grid branch read albumList. Any
        // state other than NoAlbums or HasAlbums renders nothing.
        when (val s = albumState) {
            is AlbumsState.NoAlbums -> NoAlbumsContent(modifier = padding)
            is AlbumsState.HasAlbums -> {
                // For each cell, the grid builds a new AlbumListItemLambda from the two click
                // handlers and invokes it with the index and list it receives, so every item
                // shares the same navigation and info actions.
                GridListScreen(
                    list = s.albumList,
                    listLazyListState = gridState,
                    enabled = enabled,
                    modifier = padding,
                    listItem = { index, albumList ->
                        AlbumListItemLambda(
                            onAlbumClick = albumCallbacks,
                            onAlbumInfo = albumActions
                        )(index, albumList)
                    }
                )
            }
            else -> {}
        }
    }
}
