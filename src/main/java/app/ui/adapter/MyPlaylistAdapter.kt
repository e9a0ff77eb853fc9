/*
 * Shows a playlist screen as one list built from two lists: headers occupy adapter positions 0
 * until headers.size, and contents fill the positions after them. Each item's subtype picks a
 * layout resource that also serves as the view type, is inflated through data binding, and is
 * bound to its view model or state in onBindViewHolder. Updates arrive through updateHeaders and
 * updateContents, which diff old against new and send the notifications through a callback that
 * shifts content positions by the header count. Drag reordering goes through the Reorderable
 * methods, which accept only content rows and translate adapter positions into contents indexes.
 */
package app.ui.adapter

import app.R
import app.databinding.ListHeaderEditMyPlaylistBinding
import app.databinding.ListHeaderEditMyPlaylistEmptyBinding
import app.databinding.ListHeaderMyPlaylistDetailBinding
import app.databinding.ListHeaderPlaybackButtonsBinding
import app.databinding.ListItemAddMyPlaylistContentsButtonBinding
import app.databinding.ListItemAddMyPlaylistMusicBinding
import app.databinding.ListItemAddMyPlaylistVideoBinding
import app.databinding.ListItemAddNewMyPlaylistBinding
import app.databinding.ListItemEditMyPlaylistContentsBinding
import app.databinding.ListItemMusicLightweightBinding
import app.databinding.ListItemMyPlaylistBinding
import app.databinding.ListItemVideoLightweightBinding
import app.list.DragSwipeCallback
import app.list.ReorderContract.Reorderable
import app.ui.viewholder.BindingViewHolder
import app.util.swapItems

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

import jp.zenraren.android.player.databinding.ListItemMusicLocalBinding
import jp.zenraren.android.player.databinding.ListItemVideoLocalBinding
import jp.zenraren.android.player.model.MyPlaylistListItem

/**
 * オフセットを除外した位置を要求するような場合は toIndex() を使用すること
 */
class MyPlaylistAdapter(
    val lifecycleOwner: LifecycleOwner,
    initialItem: List<MyPlaylistListItem> = emptyList(),
    initialHeader: List<MyPlaylistListItem> = emptyList(),
    val onMusicItemClick: ((item: MyPlaylistListItem.LightweightMusicItem) -> Unit)? = null,
    val isMusicItemSelected: ((item: MyPlaylistListItem.LightweightMusicItem) -> Boolean)? = null,
    val onMusicItemLongClick: ((item: MyPlaylistListItem.LightweightMusicItem) -> Unit)? = null,
    val onVideoItemClick: ((item: MyPlaylistListItem.LightweightVideoItem) -> Unit)? = null,
    val isVideoItemSelected: ((item: MyPlaylistListItem.LightweightVideoItem) -> Boolean)? = null,
    val onVideoItemLongClick: ((item: MyPlaylistListItem.LightweightVideoItem) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Reorderable {

    companion object {
        /**
         * Forwards header diff results unchanged, because headers start at adapter position 0 and
         * their list positions equal adapter positions.
         */
        private class HeaderUpdateCallback(
            private val recyclerView: RecyclerView?,
            private val adapter: MyPlaylistAdapter
        ) : ListUpdateCallback {

            override fun onInserted(position: Int, count: Int) {
                // 追加時にはスクロール位置を維持する。
                val preScrollState = recyclerView?.layoutManager?.onSaveInstanceState()
                // The layout manager state is saved before the notify and restored right after it;
                // with no attached RecyclerView or layout manager, both steps are skipped.
                adapter.notifyItemRangeInserted(position, count)
                preScrollState?.let { recyclerView?.layoutManager?.onRestoreInstanceState(it) }
            }

            override fun onRemoved(position: Int, count: Int) {
                adapter.notifyItemRangeRemoved(position, count)
            }

            override fun onMoved(fromPosition: Int, toPosition: Int) {
                adapter.notifyItemMoved(fromPosition, toPosition)
            }

            /**
             * The payload is dropped, so changed rows are always rebound in full.
             */
            override fun onChanged(position: Int, count: Int, payload: Any?) {
                adapter.notifyItemRangeChanged(position, count)
            }
        }

        /**
         * Turns diff positions within contents into adapter positions by adding headers.size; with
         * 2 headers, an insert of 3 items at contents position 0 is reported as positions 2 to 4.
         */
        class ContentUpdateCallback(
            private val recyclerView: RecyclerView?,
            private val adapter: MyPlaylistAdapter
        ) : ListUpdateCallback {

            override fun onInserted(position: Int, count: Int) {
                val index = adapter.headers.size + position
                // Saves and restores scroll state around the insert as the header callback does,
                // so the restored layout keeps its prior scroll position.
                val preScrollState = recyclerView?.layoutManager?.onSaveInstanceState()
                adapter.notifyItemRangeInserted(index, count)
                preScrollState?.let { recyclerView?.layoutManager?.onRestoreInstanceState(it) }
            }

            override fun onRemoved(position: Int, count: Int) {
                adapter.notifyItemRangeRemoved(adapter.headers.size + position, count)
            }

            /**
             * Both ends are shifted, since a move stays within contents.
             */
            override fun onMoved(fromPosition: Int, toPosition: Int) {
                adapter.notifyItemMoved(
                    adapter.headers.size + fromPosition,
                    adapter.headers.size + toPosition
                )
            }

            override fun onChanged(position: Int, count: Int, payload: Any?) {
                adapter.notifyItemRangeChanged(adapter.headers.size + position, count)
            }
        }

        // 表示するラベルを " | " 区切りで連結する
        fun buildMusicStatusText(context: Context, item: MyPlaylistListItem.LightweightMusicItem): String {
            // With isRestricted and isForwardLocked both true, the result is the first string,
            // then " | ", then the second; with one flag set, only that flag's string is returned;
            // with neither set, the result is an empty string.
            val hasPrimaryTag = item.isRestricted
            var text = ""
            if (hasPrimaryTag) {
                text += context.getString(2131951979)
            }
            val hasSecondaryTag = item.isForwardLocked
            // The separator is added only when both labels are present.
            if (hasPrimaryTag && hasSecondaryTag) {
                text += " | "
            }
            return if (hasSecondaryTag) text + context.getString(2131951984) else text
        }

    }

    /**
     * Set when the adapter is attached and null until then, in which case the update callbacks
     * skip saving and restoring scroll state.
     */
    var recyclerView: RecyclerView? = null
    /**
     * Copied into new mutable lists, so later updates can clear and refill them without touching
     * the caller's lists.
     */
    val headers: MutableList<MyPlaylistListItem> = initialHeader.toMutableList()
    val contents: MutableList<MyPlaylistListItem> = initialItem.toMutableList()

    /**
     * Its DragSwipeCallback is given this adapter, which implements Reorderable through isMovable,
     * toIndex and swap.
     */
    val touchHelper: ItemTouchHelper =
        ItemTouchHelper(DragSwipeCallback(this))

    override fun getItemCount(): Int {
        return headers.size + contents.size
    }

    override fun getItemViewType(position: Int): Int {
        // Header rows come first, and content indexes are found by subtracting headers.size; for
        // example, with 1 header, position 3 reads contents[2].
        return if (position < headers.size) {
            when (val item = headers[position]) {
                is MyPlaylistListItem.HeaderEditMyPlaylist -> R.layout.list_header_edit_my_playlist
                is MyPlaylistListItem.HeaderEditMyPlaylistEmpty -> R.layout.list_header_edit_my_playlist_empty
                else -> throw IllegalArgumentException("Unknown ListHeader:$item")
            }
        } else if (isContentPosition(position)) {
            when (val item = contents[position - headers.size]) {
                is MyPlaylistListItem.AddNewMyPlaylist -> R.layout.list_item_add_new_my_playlist
                is MyPlaylistListItem.MyPlaylist -> R.layout.list_item_my_playlist
                is MyPlaylistListItem.HeaderMyPlaylistDetail -> R.layout.list_header_my_playlist_detail
                is MyPlaylistListItem.PlaybackMyPlaylist -> R.layout.list_header_playback_buttons
                is MyPlaylistListItem.EditMyPlaylistItem -> R.layout.list_item_edit_my_playlist_contents
                is MyPlaylistListItem.AddMyPlaylistItemButton -> R.layout.list_item_add_my_playlist_contents_button
                is MyPlaylistListItem.MyPlaylistItemMusic -> R.layout.list_item_music_local
                is MyPlaylistListItem.MyPlaylistItemVideo -> R.layout.list_item_video_local
                is MyPlaylistListItem.LightweightMusicItem -> R.layout.list_item_music_lightweight
                is MyPlaylistListItem.LightweightVideoItem -> R.layout.list_item_video_lightweight
                is MyPlaylistListItem.AddMyPlaylistItemMusic -> R.layout.list_item_add_my_playlist_music
                is MyPlaylistListItem.AddMyPlaylistItemVideo -> R.layout.list_item_add_my_playlist_video
                else -> {
                    // Any other subtype fails here, before a holder is ever created for it.
                    throw IllegalArgumentException("Unknown ListItem:$item")
                }
            }
        } else {
            // Reached only for positions at or beyond headers.size + contents.size.
            throw IndexOutOfBoundsException("getItemViewType(position=$position)")
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept so the update callbacks can reach the layout manager.
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bindingHolder = holder as BindingViewHolder<*>
        // The header and content checks cover disjoint ranges, so at most one of the two when
        // blocks runs for a position.
        val isHeaderPosition = position < headers.size
        val binding = bindingHolder.binding
        if (isHeaderPosition) {
            when (val header = headers[position]) {
                is MyPlaylistListItem.HeaderEditMyPlaylist -> {
                    val headerBinding = binding as ListHeaderEditMyPlaylistBinding
                    headerBinding.setViewModel(header.viewModel)
                    headerBinding.lifecycleOwner = lifecycleOwner
                }
                is MyPlaylistListItem.HeaderEditMyPlaylistEmpty ->
                    (binding as ListHeaderEditMyPlaylistEmptyBinding).setViewModel(header.viewModel)
                else -> Unit
            }
        }
        if (isContentPosition(position)) {
            when (val item = contents[position - headers.size]) {
                is MyPlaylistListItem.AddNewMyPlaylist ->
                    (binding as ListItemAddNewMyPlaylistBinding).setViewModel(item.state)
                is MyPlaylistListItem.MyPlaylist -> {
                    val playlistBinding = binding as ListItemMyPlaylistBinding
                    playlistBinding.setItem(item.viewModel)
                    val iconGroup = playlistBinding.iconGroup
                    iconGroup.setModel(item.viewModel)
                    iconGroup.lifecycleOwner = lifecycleOwner
                }
                is MyPlaylistListItem.HeaderMyPlaylistDetail -> {
                    val detailBinding = binding as ListHeaderMyPlaylistDetailBinding
                    detailBinding.setViewModel(item.viewModel)
                    val iconGroup = detailBinding.iconGroup
                    iconGroup.setModel(item.viewModel)
                    iconGroup.lifecycleOwner = lifecycleOwner
                    // The animation starts on each bind while the trigger holds a non-null value,
                    // including rebinds of recycled rows.
                    if (item.viewModel.animationTrigger.value != null) {
                        val animation = AnimationUtils.loadAnimation(detailBinding.root.context, 2130771980)
                        detailBinding.animatedView.startAnimation(animation)
                    }
                }
                is MyPlaylistListItem.PlaybackMyPlaylist ->
                    (binding as ListHeaderPlaybackButtonsBinding).setViewModel(item.viewModel)
                is MyPlaylistListItem.MyPlaylistItemMusic -> (binding as ListItemMusicLocalBinding).setViewModel(null)
                is MyPlaylistListItem.MyPlaylistItemVideo -> (binding as ListItemVideoLocalBinding).setViewModel(null)
                is MyPlaylistListItem.EditMyPlaylistItem -> {
                    val editBinding = binding as ListItemEditMyPlaylistContentsBinding
                    editBinding.setViewModel(item.state)
                    // A fresh TouchDragListener for this adapter and holder replaces any listener
                    // left on the recycled handle.
                    editBinding.dragHandle.setOnTouchListener(TouchDragListener(this, bindingHolder))
                }
                is MyPlaylistListItem.AddMyPlaylistItemButton ->
                    (binding as ListItemAddMyPlaylistContentsButtonBinding).setViewModel(item.state)
                is MyPlaylistListItem.AddMyPlaylistItemMusic ->
                    (binding as ListItemAddMyPlaylistMusicBinding).setViewModel(item.state)
                is MyPlaylistListItem.AddMyPlaylistItemVideo ->
                    (binding as ListItemAddMyPlaylistVideoBinding).setViewModel(item.state)
                is MyPlaylistListItem.LightweightMusicItem -> {
                    val musicBinding = binding as ListItemMusicLightweightBinding
                    musicBinding.setMusicItem(item)
                    // The title slot gets the joined status labels, which are empty when neither
                    // flag is set.
                    musicBinding.setTitle(buildMusicStatusText(holder.itemView.context, item))
                    // These listener objects take the adapter and the item, while the video branch
                    // below uses lambdas over the adapter's callbacks instead.
                    musicBinding.setItemClickListener(ItemClickListener(this, item))
                    musicBinding.setItemLongClickListener(ItemLongClickListener(this, item))
                    musicBinding.setMenuClickListener(ItemActionClickListener(this, item))
                }
                is MyPlaylistListItem.LightweightVideoItem -> {
                    val videoBinding = binding as ListItemVideoLightweightBinding
                    videoBinding.setItem(item)
                    videoBinding.setOnItemClickListener { onVideoItemClick?.invoke(item) }
                    // A long press returns the isVideoItemSelected result, or false when that
                    // callback is null.
                    videoBinding.setOnItemLongClickListener {
                        isVideoItemSelected?.invoke(item) ?: false
                    }
                    // The action listener forwards the item to onVideoItemLongClick; see
                    // MyPlaylistVideoClickListener.
                    videoBinding.setOnActionClickListener(MyPlaylistVideoClickListener(this, item))
                }

                else -> Unit
            }
        }
        // Applied to every row type, so bindings that observe LiveData can update while the owner
        // is active.
        binding.lifecycleOwner = lifecycleOwner
    }

    /**
     * viewType is the layout resource chosen in getItemViewType, so each subtype inflates its own
     * binding class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BindingViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                viewType,
                parent,
                false
            )
        )
    }

    override fun isMovable(position: Int): Boolean {
        // Header rows can never be dragged.
        return isContentPosition(position)
    }

    override fun toIndex(holderIndex: Int): Int {
        // Converts an adapter position to a contents index; with 2 headers, position 5 becomes 3.
        return holderIndex - headers.size
    }

    override fun swap(fromIndex: Int, toIndex: Int) {
        // Takes contents indexes as returned by toIndex, not adapter positions.
        contents.swapItems(fromIndex, toIndex)
    }

    /**
     * The diff runs while headers still holds the old rows. The new rows are copied in
     * only after dispatch.
     */
    fun updateHeaders(newHeader: List<MyPlaylistListItem>) {
        // oldList refers to headers itself, not a copy, so headers must stay untouched until
        // dispatch has finished.
        val diffResult = DiffUtil.calculateDiff(MyPlaylistDiffCallback().apply {
            oldList = headers
            this.newList = newHeader
        })
        diffResult.dispatchUpdatesTo(HeaderUpdateCallback(recyclerView, this))
        // Refilled in place, so the list object the adapter reads stays the same.
        headers.clear()
        headers.addAll(newHeader)
    }

    fun updateContents(newContents: List<MyPlaylistListItem>) {
        // Follows the same order as updateHeaders; during dispatch, ContentUpdateCallback offsets
        // by the current headers.size, so headers must not change while it runs.
        val diffResult = DiffUtil.calculateDiff(MyPlaylistDiffCallback().apply {
            oldList = contents
            this.newList = newContents
        })
        diffResult.dispatchUpdatesTo(ContentUpdateCallback(recyclerView, this))
        contents.clear()
        contents.addAll(newContents)
    }

    fun replaceContents(newContents: List<MyPlaylistListItem>) {
        // Skips diffing: all rows are rebound without item animations, under a lock on this
        // adapter.
        synchronized(this) {
            contents.clear()
            contents.addAll(newContents)
            notifyDataSetChanged()
        }
    }

    fun isContentPosition(position: Int): Boolean {
        // Uses a half-open range: with 2 headers and 3 contents, positions 2 to 4 are content.
        return headers.size <= position && position < headers.size + contents.size
    }

    fun removeContent(position: Int) {
        // Takes a contents index, and an index outside contents is ignored without notifying.
        if (position < 0 || position >= contents.size) {
            return
        }
        contents.removeAt(position)
        // Shifted by headers.size: with 1 header, removing contents index 0 notifies position 1.
        notifyItemRemoved(headers.size + position)
    }
}
