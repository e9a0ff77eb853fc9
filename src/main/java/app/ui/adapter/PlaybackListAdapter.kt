/*
 * Shows a reorderable playback queue of music and video rows, and each row is bound through data
 * binding to its PlaybackListItem's view model. The public items list is the only source for the
 * count, view types and binding, and callers fill it directly. Reordering runs through an
 * ItemTouchHelper built on DragSwipeCallback, with this adapter as its
 * ReorderContract.Reorderable. A touch on a row's handle image starts the drag, and swap moves the
 * entry inside items.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.ListItemPlaybackListMusicBinding
import app.databinding.ListItemPlaybackListVideoBinding
import app.list.DragSwipeCallback
import app.list.ReorderContract
import app.ui.viewholder.BindingViewHolder
import app.util.move

class PlaybackListAdapter(private val lifecycleOwner: LifecycleOwner) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ReorderContract.Reorderable {

    val itemTouchHelper = ItemTouchHelper(DragSwipeCallback(this))
    val items = arrayListOf<PlaybackListItem>()

    // Adapter positions map one-to-one onto item indices
    override fun toIndex(position: Int) = position

    /**
     * Every row can be dragged, music and video alike.
     */
    override fun isMovable(position: Int) = true

    override fun swap(fromPosition: Int, toPosition: Int) {
        items.move(fromPosition, toPosition)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // Layout ids serve as view types; a PlaybackListItem that is neither MusicItem nor
        // VideoItem throws, with the item in the message.
        return when (val item = items[position]) {
            is PlaybackListItem.MusicItem -> R.layout.list_item_playback_list_music
            is PlaybackListItem.VideoItem -> R.layout.list_item_playback_list_video
            else -> throw IllegalArgumentException("Unknown PlaybackListItem ${item}")
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) {
        with(h as BindingViewHolder<*>) {
            when (val item = items[position]) {
                is PlaybackListItem.MusicItem -> with(binding as ListItemPlaybackListMusicBinding) {
                    viewModel = item.item
                    // Each bind sets a fresh listener holding this holder, so a recycled holder
                    // drags the row it now shows; setOnTouchListener replaces any earlier
                    // listener.
                    handleImage.setOnTouchListener(MusicDragTouchListener(this@PlaybackListAdapter, h))
                }
                is PlaybackListItem.VideoItem -> with(binding as ListItemPlaybackListVideoBinding) {
                    viewModel = item.item
                    handleImage.setOnTouchListener(VideoDragTouchListener(this@PlaybackListAdapter, h))
                }
            }
            binding.lifecycleOwner = lifecycleOwner
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BindingViewHolder(
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                viewType,
                parent,
                false
            )
        )
    }
}
