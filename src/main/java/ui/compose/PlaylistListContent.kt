/*
 * Adds one lazy-list item per playlist, with keys from IndexedItemAdapter and rows drawn by
 * IndexedPlaylistItems using the shared drag-and-drop state.
 */
package ui.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import jp.zenraren.android.player.model.MyPlaylist

class PlaylistListContent(
    private val playlists: SnapshotStateList<MyPlaylist>,
    private val callbacks: DragDropState
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // The when has only an else branch, so every row reports content type 3 and all rows share
        // one type.
        scope.items(
            count = playlists.size,
            key = IndexedItemAdapter(PlaylistTitleSelector, playlists),
            contentType = {
                when (playlists[it]) {
                    else -> 3
                }
            },
            itemContent = { index -> IndexedPlaylistItems(playlists, callbacks, index) }
        )
    }
}
