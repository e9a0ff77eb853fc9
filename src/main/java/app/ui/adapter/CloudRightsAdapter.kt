/*
 * Shows a mixed RecyclerView list of cloud-rights music, album, video and image rows, each
 * inflated from its own data-binding layout. getItemViewType returns the layout resource ID itself
 * as the view type, so onCreateViewHolder inflates that ID directly and onBindViewHolder casts the
 * binding to the class that matches the item's kind. Each bind sets the item's view model, then
 * shows or hides one subtitle view according to the subtitle value read from that model.
 * updateItems diffs the held list against the new one, notifies the RecyclerView, and only then
 * swaps the contents.
 */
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
     * Backing list read by every adapter callback; editing it directly, instead of through
     * updateItems, changes rows without notifying the RecyclerView.
     */
    val items: ArrayList<ListItem> = ArrayList(listOf())

    override fun getItemCount() = items.size

    /**
     * An item of any other ListItem type throws here, so items may hold only these four kinds.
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

    /**
     * The binding cast in each branch relies on the view type chosen by getItemViewType for the
     * same position, so the layout and the item kind always match.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        holder as BindingViewHolder<*>
        val binding = holder.binding
        when (item) {
            is ListItem.CloudRightsMusicItem -> {
                val itemDetailBinding = binding as ListItemMusicCloudRightsBinding
                // Through the setter, which rebinds the row: the field alone keeps the last item's views.
                itemDetailBinding.setViewModel(item.viewModel)

                // The subtitle is read once, at bind time, from the LiveData's current value; this
                // code does not observe later changes.
                val subtitle = itemDetailBinding.viewModel?.subtitle?.value

                val subtitleView = itemDetailBinding.artistView
                if (subtitle != null) {
                    subtitleView.visibility = View.VISIBLE
                    subtitleView.text = subtitle
                } else {
                    // Clearing the text as well as hiding the view keeps a recycled row from
                    // carrying the previous item's subtitle.
                    subtitleView.visibility = View.GONE
                    subtitleView.text = ""
                }
            }
            is ListItem.CloudRightsAlbumItem -> {
                val albumBinding = binding as ListItemAlbumCloudRightsBinding
                albumBinding.setViewModel(item.viewModel)

                val subtitle = albumBinding.viewModel?.subtitle?.value

                val subtitleView = albumBinding.subtitleView
                if (subtitle != null) {
                    subtitleView.visibility = View.VISIBLE
                    subtitleView.text = subtitle
                } else {
                    subtitleView.visibility = View.GONE
                    subtitleView.text = ""
                }
            }
            is ListItem.CloudRightsVideoItem -> {
                val videoBinding = binding as ListItemVideoCloudRightsBinding
                // Video and image bindings expose their model through setItem and setModel, and
                // the subtitle is read back through the generated mItem and mModel fields.
                videoBinding.setItem(item.viewModel)

                val subtitle = videoBinding.mItem?.subtitle?.value

                val subtitleView = videoBinding.countView
                if (subtitle != null) {
                    subtitleView.visibility = View.VISIBLE
                    subtitleView.text = subtitle
                } else {
                    subtitleView.visibility = View.GONE
                    subtitleView.text = ""
                }
            }
            is ListItem.CloudRightsImageItem -> {
                val imageBinding = binding as ListItemImageCloudRightsBinding
                imageBinding.setModel(item.viewModel)

                val subtitle = imageBinding.mModel?.subtitle?.value

                val subtitleView = imageBinding.countText
                if (subtitle != null) {
                    subtitleView.visibility = View.VISIBLE
                    subtitleView.text = subtitle
                } else {
                    subtitleView.visibility = View.GONE
                    subtitleView.text = ""
                }
            }
            else -> Unit
        }
        // With a null owner, LiveData expressions in the layout are not observed, so the rows show
        // only the values set during this bind.
        binding.lifecycleOwner = lifecycleOwner
    }

    /**
     * viewType is a layout resource ID, so it goes straight to inflate; attachToParent is false
     * because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return BindingViewHolder(
                DataBindingUtil.inflate(inflater, viewType, parent, false))
    }

    fun updateItems(newItems: List<ListItem>) {
        // The callback is handed the same items object, not a copy, so the diff must be calculated
        // and dispatched before the clear below replaces its contents.
        val diff = DiffUtil.calculateDiff(ListItemDiffCallback(items, newItems))
        diff.dispatchUpdatesTo(this)
        items.clear()
        items.addAll(newItems)
    }
}
