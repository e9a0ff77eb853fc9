/*
 * Maps a list index to whatever the selector returns for that index and its playlist; an
 * out-of-range index throws.
 */
package ui.compose

import jp.zenraren.android.player.model.MyPlaylist

internal class IndexedItemAdapter(val content: PlaylistTitleSelector, val items: List<MyPlaylist>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return content.invoke(index, items[index])
    }
}
