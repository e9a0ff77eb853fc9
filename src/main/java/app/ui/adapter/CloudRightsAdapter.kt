package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.list.ListItemDiffCallback
import app.ui.viewholder.BindingViewHolder
import jp.zenraren.android.player.R
import jp.zenraren.android.player.databinding.ListItemAlbumCloudRightsBinding
import jp.zenraren.android.player.databinding.ListItemImageCloudRightsBinding
import jp.zenraren.android.player.databinding.ListItemMusicCloudRightsBinding
import jp.zenraren.android.player.databinding.ListItemVideoCloudRightsBinding
import jp.zenraren.android.player.model.ListItem

/**
 * 楽曲・アルバム・画像・動画などを集約表示するAdapter.
 */
class CloudRightsAdapter(
        private val lifecycleOwner: LifecycleOwner?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replace the contents only through updateItems, so the notifications sent to the adapter
     * match the list.
     */
    val items: ArrayList<ListItem> = ArrayList(listOf())

    override fun getItemCount() = items.size

    /**
     * The layout ID is the view type, so onCreateViewHolder inflates it directly. Any other item
     * type throws.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            item is ListItem.CloudRightsMusicItem -> R.layout.list_item_music_cloud_rights
            item is ListItem.CloudRightsAlbumItem -> R.layout.list_item_album_cloud_rights
            item is ListItem.CloudRightsVideoItem -> R.layout.list_item_video_cloud_rights
            item is ListItem.CloudRightsImageItem -> R.layout.list_item_image_cloud_rights
            else -> throw IllegalArgumentException("Unknown ListItem $item")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        holder as BindingViewHolder
        val binding = holder.binding
        when (item) {
            is ListItem.CloudRightsMusicItem -> {
                val itemDetailBinding = binding as ListItemMusicCloudRightsBinding
                itemDetailBinding.viewModel = item.viewModel

                // The subtitle comes from the LiveData's current value at bind time. A later
                // change shows only after the item rebinds.
                val musicLive = itemDetailBinding.viewModel?.rightsMusicState
                val rightsMusic = musicLive?.value

                val subtitleView = itemDetailBinding.artistView
                // A null value hides the view and clears its text, so a recycled holder keeps no
                // stale subtitle.
                if (rightsMusic != null) {
                    subtitleView.visibility = View.VISIBLE
                    subtitleView.text = rightsMusic.subtitle
                } else {
                    subtitleView.visibility = View.GONE
                    subtitleView.text = ""
                }
            }
            is ListItem.CloudRightsAlbumItem -> {
                val albumBinding = binding as ListItemAlbumCloudRightsBinding
                albumBinding.viewModel = item.viewModel

                val albumLive = albumBinding.viewModel?.rightsAlbumLive
                val rightsAlbum = albumLive?.value

                val subtitleView = albumBinding.subtitleView
                if (rightsAlbum != null) {
                    subtitleView.visibility = View.VISIBLE
                    subtitleView.text = rightsAlbum.subtitle
                } else {
                    subtitleView.visibility = View.GONE
                    subtitleView.text = ""
                }
            }
            is ListItem.CloudRightsVideoItem -> {
                val videoBinding = binding as ListItemVideoCloudRightsBinding
                videoBinding.viewModel = item.viewModel

                val videoLive = videoBinding.viewModel?.rightsVideoLive
                val rightsVideo = videoLive?.value

                val subtitleView = videoBinding.countView
                if (rightsVideo != null) {
                    subtitleView.visibility = View.VISIBLE
                    subtitleView.text = rightsVideo.subtitle
                } else {
                    subtitleView.visibility = View.GONE
                    subtitleView.text = ""
                }
            }
            is ListItem.CloudRightsImageItem -> {
                val imageBinding = binding as ListItemImageCloudRightsBinding
                imageBinding.model = item.viewModel

                val imageLive = imageBinding.model?.rightsImageState
                val rightsImage = imageLive?.value

                val subtitleView = imageBinding.countText
                if (rightsImage != null) {
                    subtitleView.visibility = View.VISIBLE
                    subtitleView.text = rightsImage.subtitle
                } else {
                    subtitleView.visibility = View.GONE
                    subtitleView.text = ""
                }
            }
        }
        // Without a lifecycle owner, LiveData used in the layout's binding expressions is not
        // observed.
        binding.lifecycleOwner = lifecycleOwner
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return BindingViewHolder(
                DataBindingUtil.inflate(inflater, viewType, parent, false))
    }

    companion object {

        /**
         * The diff runs synchronously on the calling thread and compares the current items with
         * newItems. The elements of newItems are copied into items, so later changes to newItems
         * do not reach the adapter.
         */
        fun updateItems(adapter: CloudRightsAdapter, newItems: ArrayList<ListItem>) {
            val diff = DiffUtil.calculateDiff(ListItemDiffCallback(adapter.items, newItems))
            diff.dispatchUpdatesTo(adapter)
            adapter.items.clear()
            adapter.items.addAll(newItems)
        }
    }
}
