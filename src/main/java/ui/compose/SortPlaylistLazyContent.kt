package ui.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import jp.zenraren.android.player.model.MyPlaylist

internal class SortPlaylistLazyContent(val myPlaylist: List<MyPlaylist>, val enabled: Boolean, val onCreate: MenuHandler,
                             val flag: Int, val callback: RowActionHandler, val onClick: RowMenuHandler, val editCallback: RowDropHandler,
                             val modifier: Modifier) : Function1<LazyListScope, Unit> {
    /**
     * Row order: the create row, one fixed row, one row per playlist, then an optional spacer.
     * Playlist rows therefore sit at lazy index playlist index + 2.
     */
    override fun invoke(it: LazyListScope) {
        it.item(content = {
            CreateNewPlaylistRow(onCreate,flag)
        })
        it.item(content = {
            PlaylistRowItem(callback,flag)
        })
        // A null key keeps the default position-based keys.
        it.items(count = myPlaylist.size, key = null, contentType = { index -> NullItemKeyFactory(myPlaylist[index]) }, itemContent = { index ->
            val playlist = myPlaylist[index]
            PlaylistListItem(playlist.name, playlist.description, playlist.imageUrl, { onClick(playlist) }, { editCallback(playlist) })
        })
        if (enabled) {
            it.items(1) { PlaylistSpacerItem(modifier) }
        }
    }
}
