/*
 * Shows an album's detail rows in a RecyclerView: a text header plus music, video and image rights
 * rows, each inflated from its own data-binding layout. updateItems in the companion diffs a new
 * list against the held items, dispatches the changes to the adapter, then copies the new list in.
 * setVisibility hides or shows the whole list by forcing the item count to zero. getItemViewType
 * returns a layout resource id, and onCreateViewHolder inflates exactly that id, so the two must
 * stay in step.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.R
import jp.zenraren.android.player.databinding.ListItemImageCloudRightsBinding
import jp.zenraren.android.player.databinding.ListItemMusicCloudRightsBinding
import jp.zenraren.android.player.databinding.ListItemVideoCloudRightsBinding
import app.databinding.PropertyBinding
import app.list.ListItemDiffCallback
import app.viewmodel.LiveDataSource
import app.ui.viewholder.BindingViewHolder
import jp.zenraren.android.player.model.ListItem

class AlbumDetailListItemAdapter(private val owner: LifecycleOwner): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * The adapter owns this list and updateItems changes it in place; the positions given to
   * getItemViewType and onBindViewHolder index into it.
   */
  private val items = ArrayList<ListItem>()

  companion object {
    fun updateItems(adapter: AlbumDetailListItemAdapter, newItems: ArrayList<ListItem>) {
      val oldItems = adapter.items
      // The diff runs against the list before it is replaced, so oldItems must not be cleared yet;
      // ListItemDiffCallback decides which old and new entries match.
      val diff = DiffUtil.calculateDiff(ListItemDiffCallback(oldItems, newItems))
      diff.dispatchUpdatesTo(adapter)
      // addAll copies the elements, so later changes to the caller's newItems list do not reach
      // the adapter.
      oldItems.clear()
      oldItems.addAll(newItems)
    }
  }

  // items are shown only while this is non-zero
  private var visibility = 0
  fun setVisibility(visibility: Int) {
    this.visibility = visibility
    // Every row is rebound or removed, since the count jumps between 0 and items.count().
    this.notifyDataSetChanged()
  }

  override fun getItemCount(): Int = if (visibility == 0) 0 else items.count()

  /**
   * The returned layout id doubles as the view type that onCreateViewHolder inflates; an unknown
   * subtype throws instead of returning a type.
   */
  override fun getItemViewType(position: Int): Int = when (val item = items[position]) {
    is ListItem.HeaderSingleLineText -> R.layout.property
    is ListItem.CloudRightsMusicItem -> R.layout.list_item_music_cloud_rights
    is ListItem.CloudRightsVideoItem -> R.layout.list_item_video_cloud_rights
    is ListItem.CloudRightsImageItem -> R.layout.list_item_image_cloud_rights
    else -> throw IllegalArgumentException("Unknown ListItem $item")
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val vh = holder as BindingViewHolder<*>
    when (val data = items[position]) {
      is ListItem.HeaderSingleLineText -> {
        // The safe cast leaves the row unbound if the holder carries a different binding; the
        // anonymous LiveDataSource exposes only the item's title.
        val binding = (vh.binding as? PropertyBinding)
        binding?.setViewModel(object : LiveDataSource { override fun getLiveData() = data.viewModel.title })
      }
      is ListItem.CloudRightsMusicItem -> {
        // If rightsMusic has no value at bind time, the thumbnail, subtitle and artist views keep
        // whatever state the layout or an earlier bind left them in; the video and image branches
        // below follow the same pattern.
        val binding = vh.binding as ListItemMusicCloudRightsBinding
        binding.setViewModel(data.viewModel)
        (data.viewModel.rightsMusic.value)?.let {
          // generate detail text contents
          val artworkView = binding.thumbnailView
          artworkView.visibility = View.GONE

          val subtitle = it.subtitleValue().toString()
          binding.subtitleView.apply {
            text = subtitle
            visibility = View.VISIBLE
          }
          val artistName = it.captionText()
          binding.artistView.apply {
            text = artistName
            visibility = View.VISIBLE
          }
        }
      }
      is ListItem.CloudRightsVideoItem -> {
        val binding = vh.binding as ListItemVideoCloudRightsBinding
        binding.setItem(data.viewModel)
        (data.viewModel.rightsVideoLive.value)?.let {
          val artworkView = binding.imageView
          artworkView.visibility = View.GONE

          val subtitle = it.subtitleValue().toString()
          binding.subtitleView.apply {
            text = subtitle
            visibility = View.VISIBLE
          }
          val chapterTitle = it.captionText()
          binding.countView.apply {
            text = chapterTitle
            visibility = View.VISIBLE
          }
        }
      }
      is ListItem.CloudRightsImageItem -> {
        val binding = vh.binding as ListItemImageCloudRightsBinding
        binding.setModel(data.viewModel)
        (data.viewModel.rightsImage.value)?.let {
          val artworkView = binding.thumbnail
          artworkView.visibility = View.GONE

          val subtitle = it.subtitleValue().toString()
          binding.subtitleText.apply {
            text = subtitle
            visibility = View.VISIBLE
          }
          val details = it.captionText()
          binding.countText.apply {
            text = details
            visibility = View.VISIBLE
          }
        }
      }
      else -> Unit
    }
    // This is set on every bind so that LiveData used by the layout's expressions is observed
    // under owner.
    vh.binding.lifecycleOwner = owner
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
      BindingViewHolder<ViewDataBinding>(DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false))

}
