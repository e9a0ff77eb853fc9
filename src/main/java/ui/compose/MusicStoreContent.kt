/*
 * Chooses between a skeleton placeholder and the real music store list. While loading, only
 * SkeletonScreens.SkeletonMusicStoreView is shown. Otherwise every other argument is forwarded
 * unchanged to MusicStoreListContent inside a Surface, and loading itself goes in as that list's
 * enabled flag.
 */
package ui.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.viewmodel.MusicStoreUiState
import jp.zenraren.android.player.model.MusicStore
import jp.zenraren.android.player.ui.viewmodel.ContentsFilterStates

@Composable
fun MusicStoreContent(
    loading: Boolean,
    modifier: Modifier,
    listState: LazyListState,
    musicStoreList: List<MusicStore>,
    itemList: List<MusicStoreUiState>,
    showFooter: Boolean,
    viewModel: ContentsFilterStates,
    onSelect: ContentsFilterChangeHandler,
    flagsA: Int,
    flagsB: Int,
    onAction: EmptyAction2,
    onPlayMusic: MusicRightsSelectHandler,
    onPlayVideo: MusicStoreVideoRightsHandler,
    onPlayAlbum: MusicStoreAlbumSelectHandler
) {
    // The skeleton receives no data, state or callbacks, so none of the play, select or action
    // handlers can be reached until loading turns false and the list is composed.
    if (loading) {
        SkeletonScreens.SkeletonMusicStoreView()
    } else {
        Surface {
            // loading is always false here: the rows are drawn unshaded.
            MusicStoreListContent(
                modifier = modifier,
                listState = listState,
                musicStoreList = musicStoreList,
                itemList = itemList,
                showFooter = showFooter,
                viewModel = viewModel,
                onSelect = onSelect,
                flagsA = flagsA,
                flagsB = flagsB,
                enabled = loading,
                onAction = onAction,
                onPlayMusic = onPlayMusic,
                onPlayVideo = onPlayVideo,
                onPlayAlbum = onPlayAlbum
            )
        }
    }
}
