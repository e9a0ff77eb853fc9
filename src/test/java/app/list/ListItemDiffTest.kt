/*
 * Runs DiffUtil with ListItemDiffCallback over two short lists and records each update it
 * dispatches as text, so the test can assert the exact set of changes.
 */
package app.list

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import app.viewmodel.TitleViewModel
import jp.zenraren.android.player.model.ListItem
import org.junit.Assert.assertEquals
import org.junit.Test

class ListItemDiffTest {

    @Test
    fun aRowKeepsItsPlaceByItsViewModelAndOnlyTheDroppedHeaderIsRemoved() {
        val disc1 = TitleViewModel("Disc 1")
        val disc2 = TitleViewModel("Disc 2")
        // The two EmptyMessageItem objects are separate instances, yet the expected result has no
        // insert or change for them, so the callback treats them as the same item.
        val old = listOf<ListItem>(ListItem.HeaderSingleLineText(disc1), ListItem.HeaderSingleLineText(disc2), ListItem.EmptyMessageItem())
        val new = listOf<ListItem>(ListItem.HeaderSingleLineText(disc2), ListItem.EmptyMessageItem())

        val changes = mutableListOf<String>()
        DiffUtil.calculateDiff(ListItemDiffCallback(old, new)).dispatchUpdatesTo(object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) { changes += "inserted $position+$count" }
            override fun onRemoved(position: Int, count: Int) { changes += "removed $position+$count" }
            override fun onMoved(fromPosition: Int, toPosition: Int) { changes += "moved $fromPosition>$toPosition" }
            override fun onChanged(position: Int, count: Int, payload: Any?) { changes += "changed $position+$count" }
        })
        // Only index 0 is removed: the "Disc 2" header is matched through its shared view model,
        // so it is neither moved nor changed.
        assertEquals(listOf("removed 0+1"), changes)
    }
}
