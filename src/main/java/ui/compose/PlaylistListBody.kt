/*
 * Renders the playlist list as a LazyColumn inside the area the scaffold leaves free, and hands
 * the rows to SortPlaylistLazyContent. The constructor fixes the playlists, the edit flag and the
 * callbacks. invoke must be called from composition with the scaffold padding.
 */
package ui.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.zenraren.android.player.model.MyPlaylist

class PlaylistListBody(
    private val playlists: List<MyPlaylist>,
    private val editable: Boolean,
    private val onSort: () -> Unit,
    private val onCreate: () -> Unit,
    private val onSelect: (MyPlaylist) -> Unit,
    private val onLongSelect: (MyPlaylist) -> Unit,
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Only horizontal insets: rows get 16dp on each side and nothing above or below the list.
        val itemPadding = PaddingValues(
            start = 16.dp,
            end = 16.dp,
            top = 0.dp,
            bottom = 0.dp
        )

        // The scaffold padding goes on the LazyColumn itself, while the caller's modifier is
        // passed to the row content instead.
        LazyColumn(
            modifier = Modifier
                .padding(padding).fillMaxWidth(),
            contentPadding = itemPadding
        ) {
            // Invoked with the LazyListScope receiver, so the rows are added directly into this
            // LazyColumn.
            SortPlaylistLazyContent(
                playlists,
                editable,
                onSort,
                onCreate,
                onSelect,
                onLongSelect,
                modifier
            ).invoke(this)
        }
    }
}
