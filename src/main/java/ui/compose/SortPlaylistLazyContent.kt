package ui.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import jp.zenraren.android.player.model.MyPlaylist

internal class SortPlaylistLazyContent(val myPlaylist: List<MyPlaylist>, val enabled: Boolean, val onCreate: () -> Unit,
                             val callback: () -> Unit, val onClick: (MyPlaylist) -> Unit, val editCallback: (MyPlaylist) -> Unit,
                             val modifier: Modifier) : Function1<LazyListScope, Unit> {
    /**
     * Row order: the sort row, the create row, one row per playlist, then an optional spacer.
     * Playlist rows therefore sit at lazy index playlist index + 2.
     */
    override fun invoke(it: LazyListScope) {
        it.item(content = {
            CreateNewPlaylistRow(onCreate)
        })
        it.item(content = {
            PlaylistRowItem(callback)
        })
        // A null key keeps the default position-based keys.
        it.items(count = myPlaylist.size, key = null, contentType = { index -> NullItemKeyFactory(myPlaylist[index]) }, itemContent = { index ->
            val playlist = myPlaylist[index]
            MyPlaylistRowItem(playlist.myPlaylistName, playlist.imageUriList, playlist.contentsType, { onClick(playlist) }, { editCallback(playlist) })
        })
        if (enabled) {
            it.items(1) { index -> with(PlaylistSpacerItem(modifier)) { invoke(index) } }
        }
    }
}
