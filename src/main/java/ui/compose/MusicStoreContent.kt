package ui.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.viewmodel.MusicStoreUiState
import jp.zenraren.android.player.model.MusicStore
import jp.zenraren.android.player.ui.viewmodel.ContentsFilterStates

/**
 * Shows a skeleton while loading, otherwise the store list inside a Surface.
 */
@Composable
fun MusicStoreContent(
    loading: Boolean,
    modifier: Modifier,
    listState: LazyListState,
    stores: List<MusicStore>,
    playlists: List<MusicStoreUiState>,
    enabled: Boolean,
    viewModel: ContentsFilterStates,
    onAction: (ContentsFilterState) -> Unit,
    selectedIndex: Int,
    scrollOffset: Int,
    onPlay: EmptyAction,
    onItemClick: MusicRightsSelectHandler,
    onAddClick: MusicStoreVideoRightsHandler,
    onDelete: MusicStoreAlbumSelectHandler
) {
    // While loading, none of the list state, data or callbacks are used.
    if (loading) {
        SkeletonMusicStoreView()
    } else {
        Surface {
            // Arguments are positional, so their order must match the callee's. selectedIndex and
            // scrollOffset are both Int and would swap silently. loading is always false here.
            MusicStoreListContent(
                selectedIndex,
                scrollOffset,
                listState,
                modifier,
                stores,
                playlists,
                viewModel,
                onItemClick,
                onAddClick,
                onDelete,
                onPlay,
                onAction,
                enabled,
                loading
            )
        }
    }
}
