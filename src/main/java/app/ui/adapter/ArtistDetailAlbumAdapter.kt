/*
 * Shows an artist's albums as at most one row whose content is a nested horizontal list.
 * getItemCount reports a row only when albumListItem has albums, and onBindViewHolder gives that
 * row's inner RecyclerView a LocalMediaAdapter over those albums. Assigning albumListItem does not
 * refresh the list by itself, so the caller has to set it before layout or notify the adapter
 * afterwards.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.RecyclerBinding4
import app.ui.viewholder.BindingViewHolder
import jp.zenraren.android.player.model.ListItem

/**
 * アーティスト詳細のアルバム横並び一覧
 */
class ArtistDetailAlbumAdapter(
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var albumListItem: ListItem.ArtistDetailAlbumHorizontalListItem? = null

    //region RecyclerView.Adapter
    override fun getItemViewType(position: Int): Int {
        return R.layout.ag_recycler
    }

    override fun getItemCount(): Int {
        // A null albumListItem, null albums and an empty list all give 0, so an empty nested row
        // is never drawn.
        return if (albumListItem?.albums.isNullOrEmpty()) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BindingViewHolder(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as BindingViewHolder<*>
        // Keeps only the elements that are ListItem. With no albums, the inner adapter gets an
        // empty list.
        val items = albumListItem?.albums?.filterIsInstance<ListItem>() ?: emptyList()

        (holder.binding as RecyclerBinding4).apply {
            // A new inner adapter is built on every bind, so the nested list reflects the
            // albumListItem current at bind time.
            recyclerView.adapter = LocalMediaAdapter(this@ArtistDetailAlbumAdapter.lifecycleOwner, items)
            this.lifecycleOwner = this@ArtistDetailAlbumAdapter.lifecycleOwner
        }
    }
    //endregion
}
