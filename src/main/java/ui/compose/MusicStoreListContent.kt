/*
 * Builds a full-size lazy column of music stores by handing every list, flag and callback to
 * StoreListBuilder, which becomes the column's content lambda. The composable keeps no state of
 * its own; the scroll position lives in the caller's LazyListState.
 */
package ui.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.viewmodel.MusicStoreUiState
import jp.zenraren.android.player.model.MusicStore
import jp.zenraren.android.player.ui.viewmodel.ContentsFilterStates

@Composable
fun MusicStoreListContent(
    modifier: Modifier,
    listState: LazyListState,
    musicStoreList: List<MusicStore>,
    itemList: List<MusicStoreUiState>,
    showFooter: Boolean,
    viewModel: ContentsFilterStates,
    onSelect: ContentsFilterChangeHandler,
    flagsA: Int,
    flagsB: Int,
    enabled: Boolean,
    onAction: EmptyAction2,
    onPlayMusic: MusicRightsSelectHandler,
    onPlayVideo: MusicStoreVideoRightsHandler,
    onPlayAlbum: MusicStoreAlbumSelectHandler,
) {
    // Arguments are positional, so their order must match StoreListBuilder's constructor; flagsA
    // and flagsB are both Int, so swapping them would still compile.
    val musicStoreListBuilder = StoreListBuilder(
        musicStoreList,
        itemList,
        showFooter,
        viewModel,
        onSelect,
        flagsA,
        flagsB,
        enabled,
        onAction,
        onPlayMusic,
        onPlayVideo,
        onPlayAlbum,
    )
    // The builder is passed as content, so LazyColumn calls it to declare its items whenever it
    // composes.
    LazyColumn(modifier.fillMaxSize(), listState, content = musicStoreListBuilder)
}
