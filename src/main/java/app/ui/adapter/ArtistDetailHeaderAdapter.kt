/*
 * Header section of the artist detail list, backed by a private copy of the items passed to
 * setItems. Every row inflates the same text layout. Only ArtistDetailHeader items push their view
 * model into the TextBinding.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.TextBinding
import app.ui.viewholder.BindingViewHolder
import app.viewmodel.TextViewModelApi
import jp.zenraren.android.player.model.ListItem

/**
 * アーティスト詳細のヘッダー
 */
class ArtistDetailHeaderAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items: MutableList<ListItem> = listOf<ListItem>().toMutableList()

    /**
     * Replaces the whole contents and redraws every row. The caller's list is copied, so later
     * changes to it are not seen here.
     */
    fun setItems(items: List<ListItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    //region RecyclerView.Adapter
    override fun getItemViewType(position: Int): Int {
        return R.layout.ag_text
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

        // Other item types are left unbound, so a recycled view keeps whatever view model it had
        // before.
        if (item is ListItem.ArtistDetailHeader) {
            (holder.binding as TextBinding).setViewModel(item.viewModel as TextViewModelApi?)
        }
    }
    //endregion
}
