/*
 * Moves a playlist from one index to another in the observable list, then reports the same pair of
 * indices to the sort listener.
 */
package ui.compose

import androidx.compose.runtime.snapshots.SnapshotStateList
import jp.zenraren.android.player.model.MyPlaylist

internal class PlaylistMoveHandler(val myPlaylist: SnapshotStateList<MyPlaylist>, val sortItemListener: (Int, Int) -> Unit) : Function2<Int, Int, Unit> {
    override fun invoke(fromIndex: Int, toIndex: Int) {
        myPlaylist.add(toIndex, myPlaylist.removeAt(fromIndex))
        sortItemListener(fromIndex, toIndex)
    }
}
