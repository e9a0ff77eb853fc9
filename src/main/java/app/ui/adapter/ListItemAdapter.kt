/*
 * Lists ListItem entries in a RecyclerView, and each item's subtype picks both the row layout and
 * the view model handed to its data binding. updateItems compares the held list with the new one
 * through ListItemDiffCallback and dispatches the resulting changes. It then replaces the contents
 * of the private items list, which answers the count, view type and bind lookups. Every row is
 * inflated with DataBindingUtil from the layout id returned as its view type.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.R
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import jp.zenraren.android.player.databinding.ListItemMusicLocalBinding
import jp.zenraren.android.player.databinding.ListItemVideoLocalBinding
import app.list.ListItemDiffCallback
import app.ui.viewholder.BindingViewHolder
import jp.zenraren.android.player.model.ListItem

class ListItemAdapter(private val lifecycleOwner: LifecycleOwner) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = arrayListOf<ListItem>()

    fun updateItems(newContents: List<ListItem>) {
        // The diff needs the old contents, which is why items is cleared and refilled only after
        // the updates are dispatched.
        val diff = DiffUtil.calculateDiff(ListItemDiffCallback(items, newContents))
        diff.dispatchUpdatesTo(this)
        items.clear()
        items.addAll(newContents)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // Layout ids double as view types, so onCreateViewHolder can inflate the type directly; an
        // item of any other ListItem subtype throws IllegalArgumentException.
        return when (val item = items[position]) {
            is ListItem.EmptyMessageItem -> R.layout.empty_message_item
            is ListItem.LocalMusicItem -> R.layout.list_item_music_local
            is ListItem.LocalVideoItem -> R.layout.list_item_video_local
            is ListItem.HeaderSingleLineBoldItem -> R.layout.ag_title
            else -> throw IllegalArgumentException("Unknown ListItem")
        }
    }

    override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) {
        with(h as BindingViewHolder<*>) {
            val item = items[position]
            // An EmptyMessageItem matches no branch, so its row gets no view model, only the
            // lifecycle owner.
            when (item) {
                is ListItem.LocalMusicItem -> (binding as ListItemMusicLocalBinding).viewModel = item.viewModel
                is ListItem.LocalVideoItem -> (binding as ListItemVideoLocalBinding).setViewModel(item.viewModel)
                // ag_title's binding takes the header's TitleViewModel through the generic setter (id 14).
                is ListItem.HeaderSingleLineBoldItem -> binding.setVariable(14, item.viewModel)
                else -> {}
            }
            binding.lifecycleOwner = lifecycleOwner
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BindingViewHolder(
            DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), viewType, parent, false)
        )
    }
}
