/*
 * Tells DiffUtil how the adapter's current items differ from a new list, reading the old list live
 * from owner.items. Both checks use Image equality, so a changed image counts as removed and
 * inserted, not updated.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.recyclerview.widget.DiffUtil
import jp.zenraren.android.player.model.Image

/**
 * ImageSlidePagerFragment.ImageSlideAdapter の現在のリストと新しいリストを比較する DiffUtil Callback
 */
class ImageDiffCallback(
    val owner: ImageSlidePagerFragment.ImageSlideAdapter,
    val newList: List<Image>,
) : DiffUtil.Callback() {

    /**
     * owner.items must stay unchanged until the diff is computed.
     */
    override fun getOldListSize(): Int {
        return owner.items.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem: Image? = owner.items[oldItemPosition]
        val newItem: Image? = newList[newItemPosition]
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem: Image? = owner.items[oldItemPosition]
        val newItem: Image? = newList[newItemPosition]
        return oldItem == newItem
    }
}
