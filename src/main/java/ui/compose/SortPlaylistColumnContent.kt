/*
 * Lays out the body of the playlist sorting screen: a LazyColumn filled by PlaylistListContent
 * over the given playlists and drag-and-drop state, with an optional fixed spacer below it. Scroll
 * position lives in the caller's LazyListState, so the caller owns it and can read or drive it.
 */
package ui.compose

import jp.zenraren.android.player.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import jp.zenraren.android.player.model.MyPlaylist

class SortPlaylistColumnContent(
    private val listState: LazyListState,
    private val showSpacer: Boolean,
    private val modifier: Modifier,
    private val playlists: SnapshotStateList<MyPlaylist>,
    private val callbacks: DragDropState
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives the list only the height left after the spacer is measured, which
            // keeps the spacer at the bottom of the screen. innerPadding applies to the list
            // alone.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .padding(innerPadding)
                    .fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(horizontal = 10.dp, vertical = 0.dp),
                content = PlaylistListContent(
                    playlists = playlists,
                    callbacks = callbacks,
                )
            )
            // The constructor's modifier is used only on this spacer, not on the column or the
            // list.
            if (showSpacer) {
                Spacer(
                    modifier = modifier
                        .fillMaxWidth()
                        .height(dimensionResource(R.dimen.spacing_huge))
                )
            }
        }
    }
}
