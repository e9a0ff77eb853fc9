package app.ui.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * Rows of the playback queue are the same item when their queue id ([PlaybackListItem.name])
 * matches, and unchanged when their key matches. Both lists must be set before calculateDiff.
 */
class PlaybackListDiffCallback : DiffUtil.Callback() {
    lateinit var oldList: List<PlaybackListItem>

    lateinit var newList: List<PlaybackListItem>

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].name == newList[newItemPosition].name

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].key == newList[newItemPosition].key
}
