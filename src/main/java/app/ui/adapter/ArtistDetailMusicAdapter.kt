/*
 * Shows an artist's music as at most one row holding a paged, snapping grid, and the row appears
 * only when musicListItem has music. Each bind builds a new LocalMediaAdapter, reattaches a
 * PagerSnapHelper and sizes the grid's spans to the list length. It relies on recycler_binding5
 * giving its recyclerView a GridLayoutManager.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.RecyclerBinding5
import app.ui.viewholder.BindingViewHolder
import jp.zenraren.android.player.model.ListItem

class ArtistDetailMusicAdapter(
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Changing this does not notify the adapter, so the owner must refresh it to show or hide the
     * row.
     */
    var musicListItem: ListItem.ArtistDetailMusicHorizontalListItem? = null

    // One row holding the horizontal list, shown only when there is music
    override fun getItemCount(): Int =
        1.takeUnless { musicListItem?.musics.isNullOrEmpty() } ?: 0

    override fun getItemViewType(position: Int): Int =
        R.layout.recycler_binding5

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

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item or null music list gives an empty list, which still gets one span below.
        val list = musicListItem?.musics?.filterIsInstance<ListItem>() ?: emptyList()
        val binding = (holder as BindingViewHolder<*>).binding as RecyclerBinding5

        val adapter = LocalMediaAdapter(lifecycleOwner, list)
        binding.recyclerView.adapter = adapter

        val helper = PagerSnapHelper()
        // Drop any fling listener left from an earlier bind so the snap helper can attach again
        binding.recyclerView.onFlingListener = null
        helper.attachToRecyclerView(binding.recyclerView)

        // This cast throws a ClassCastException if the layout sets any other kind of layout
        // manager.
        val manager =
            binding.recyclerView.layoutManager as GridLayoutManager
        // Spans follow the item count up to three: 0 or 1 items give 1 span, 2 give 2, and 7 give
        // 3.
        val spanCount = when {
            list.size <= 1 -> 1
            list.size == 2 -> 2
            else -> 3
        }
        manager.spanCount = spanCount

        binding.lifecycleOwner = lifecycleOwner
    }
}
