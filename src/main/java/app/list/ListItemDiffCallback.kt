/*
 * Compares two ListItem lists for DiffUtil. Rows are matched by itemId, and a matched row counts
 * as unchanged only while its key is equal.
 */
package app.list

import androidx.recyclerview.widget.DiffUtil
import jp.zenraren.android.player.model.ListItem

class ListItemDiffCallback(private val oldPersons: List<ListItem>, private val newPersons: List<ListItem>) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        return oldPersons[oldPosition].itemId == newPersons[newPosition].itemId
    }

    override fun getOldListSize() = oldPersons.size

    override fun getNewListSize() = newPersons.size

    override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        // A changed key with the same itemId is reported as a change, not a removal plus an
        // insert.
        return oldPersons[oldPosition].key == newPersons[newPosition].key
    }
}
