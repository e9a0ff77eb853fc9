/*
 * Builds a DiffUtil callback from the two list sizes alone, treating equal positions as the same
 * unchanged item. Going from 3 to 5 items therefore comes out as two insertions at positions 3 and
 * 4.
 */
package app.list

import androidx.recyclerview.widget.DiffUtil

class IntDiffCallback(private val oldSize: Int, private val newSize: Int) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        return oldPosition == newPosition
    }

    override fun getOldListSize() = oldSize

    override fun getNewListSize() = newSize

    override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        return oldPosition == newPosition
    }
}
