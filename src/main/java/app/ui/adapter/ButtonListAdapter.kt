/*
 * Lists login and bulk-download buttons. getItemViewType maps each item class to its layout,
 * onCreateViewHolder inflates a data binding for that layout id, and onBindViewHolder fills the
 * binding according to its generated class. updateItems diffs the new list against the current one
 * with ListItemDiffCallback, dispatches the changes, then copies the new items into the adapter's
 * own list.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.DialogButtonsBinding
import app.databinding.AgThreeView2Binding
import app.list.ListItemDiffCallback
import app.ui.viewholder.BindingViewHolder
import jp.zenraren.android.player.model.ListItem

/**
 * ログイン・一括ダウンロードのボタン一覧
 */
class ButtonListAdapter(
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items: MutableList<ListItem> = listOf<ListItem>().toMutableList()

    //region RecyclerView.Adapter
    override fun getItemViewType(position: Int): Int {
        // Any item other than the two button kinds throws, so updateItems must be given only those
        // two kinds.
        return when (val item = items[position]) {
            is ListItem.LoginButtonItem -> R.layout.ag_three_view_2
            is ListItem.AllDownloadButtonItem -> R.layout.ag_dialog_buttons
            else -> throw IllegalArgumentException("Unknown ListItem $item")
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BindingViewHolder(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as BindingViewHolder<*>
        val item = items[position]

        when (val binding = holder.binding) {
            is AgThreeView2Binding -> {
                if (item is ListItem.LoginButtonItem) {
                    binding.setViewModel(item.viewModel)
                    binding.subtitleView.setText(item.label)
                    // item.kind is handed to setImageResource, so it has to be a drawable resource
                    // id.
                    binding.iconView.setImageResource(item.kind)
                }
            }
            is DialogButtonsBinding -> {
                if (item is ListItem.AllDownloadButtonItem) {
                    // The download button row gets no view model. Setting it to null also drops
                    // any value left from an earlier bind of the recycled view.
                    binding.viewModel = null
                }
            }
        }

        // Set on every row so lifecycle-aware values in the layouts update while the owner is
        // active.
        holder.binding.lifecycleOwner = lifecycleOwner
    }
    //endregion

    /**
     * リストの情報を更新
     */
    fun updateItems(items: List<ListItem>) {
        // This is the same list object as this.items, not a copy. The diff is computed before the
        // list is cleared, so the callback still sees the old contents.
        val oldItems = this.items
        val result =
            DiffUtil.calculateDiff(ListItemDiffCallback(oldItems, items))
        result.dispatchUpdatesTo(this)

        oldItems.clear()
        oldItems.addAll(items)
    }
}
