/*
 * Shows an artist's videos as at most one row holding a horizontal list, and the row count becomes
 * one once videoListItem has videos. Binding that row gives a new LocalMediaAdapter the videos
 * inside recycler_binding4, the same layout the image row uses. The layout id doubles as the view
 * type, so onCreateViewHolder inflates it directly.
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

class ArtistDetailVideoAdapter(
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Changing this does not notify the adapter, so the owner must refresh it to show or hide the
     * row.
     */
    var videoListItem: ListItem.ArtistDetailVideoHorizontalListItem? = null

    // One row holding the horizontal list, shown only when there are videos
    override fun getItemCount(): Int =
        1.takeUnless { videoListItem?.videos.isNullOrEmpty() } ?: 0

    override fun getItemViewType(position: Int): Int =
        R.layout.recycler_binding4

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
        // A null item or null video list yields an empty inner list, and entries that are not
        // ListItem are dropped.
        val list = videoListItem?.videos?.filterIsInstance<ListItem>() ?: emptyList()
        val binding = (holder as BindingViewHolder<*>).binding as RecyclerBinding4

        val adapter = LocalMediaAdapter(lifecycleOwner, list)
        binding.recyclerView.adapter = adapter

        binding.lifecycleOwner = lifecycleOwner
    }
}
