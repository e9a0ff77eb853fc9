/*
 * A RecyclerView adapter that keeps a public mutable list of media info items and binds each item
 * to a row with a label and a value TextView. Both views are looked up once, when the holder is
 * created. The label comes straight from the item. The value is chosen by the item's subtype in an
 * exhaustive `when`, so adding a subtype will not compile until it gets a branch here.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.MediaInfoItem

/**
 * The rows of the media info dialog: each [MediaInfoItem] as its label over its value. The
 * caller fills [contents] and notifies.
 */
class MediaInfoAdapter(
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<MediaInfoAdapter.ViewHolder>() {

    val contents = mutableListOf<MediaInfoItem>()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // The `!!` makes a layout missing either id fail when the holder is created, not later
        // during binding.
        val label: TextView = view.findViewById(R.id.media_info_label)!!
        val value: TextView = view.findViewById(R.id.media_info_value)!!
    }

    override fun getItemCount(): Int = contents.size

    /**
     * All rows share one view type, the layout id, which `onCreateViewHolder` inflates directly.
     */
    override fun getItemViewType(position: Int): Int = R.layout.list_item_media_info

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    /**
     * `position` indexes `contents` directly, so the list must not change without a matching
     * notify call.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = contents[position]
        holder.label.text = item.label
        holder.value.text = when (item) {
            is MediaInfoItem.Title -> item.title
            is MediaInfoItem.Artist -> item.artist
            is MediaInfoItem.AlbumTitle -> item.album
            is MediaInfoItem.AlbumArtist -> item.albumArtist
            is MediaInfoItem.FileSize -> item.fileSize
            is MediaInfoItem.FilePath -> item.filePath
            is MediaInfoItem.Bitrate -> item.bitrate
        }
    }
}
