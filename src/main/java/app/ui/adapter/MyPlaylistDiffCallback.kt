/*
 * Compares two MyPlaylistListItem lists for DiffUtil, treating equal stable ids as the same row
 * and equal item keys as unchanged content.
 */
package app.ui.adapter

import androidx.recyclerview.widget.DiffUtil

import jp.zenraren.android.player.model.MyPlaylistListItem

class MyPlaylistDiffCallback : DiffUtil.Callback() {
    /**
     * Both lists must be assigned before calculateDiff runs, or the first access throws.
     */
    lateinit var oldList: List<MyPlaylistListItem>

    lateinit var newList: List<MyPlaylistListItem>

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].getStableId() == newList[newItemPosition].getStableId()
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].getItemKey() == newList[newItemPosition].getItemKey()
    }
}
