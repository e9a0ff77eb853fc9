package ui.compose

import jp.zenraren.android.player.model.MyPlaylist

// Supplies the list key of a playlist row: its id
internal object PlaylistTitleSelector: (Int, MyPlaylist) -> Any {
    /**
     * The index is ignored, so a row's key stays the same when rows move.
     */
    override fun invoke(index: Int, item: MyPlaylist): Any = item.myPlaylistId
}
