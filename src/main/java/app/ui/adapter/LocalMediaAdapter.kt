/*
 * Lists local albums, music tracks, videos and images, each with its own layout chosen from the
 * item class. onCreateViewHolder inflates the data binding for the layout id returned by
 * getItemViewType. onBindViewHolder then casts that binding to the matching generated class, which
 * works because both steps switch on the same item type. Image rows also host a Compose view whose
 * content is set again on every bind.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.player.ui.ZenraRenTheme
import app.databinding.AbstractImageTextBinding
import app.databinding.ImageTitleBinding
import app.databinding.LocalImageItemBaseBinding
import app.databinding.LocalMusicItemBinding
import app.ui.viewholder.BindingViewHolder
import jp.zenraren.android.player.model.ListItem

/**
 * ローカルのアルバム・音楽・動画・画像の一覧
 */
class LocalMediaAdapter(
    private val lifecycleOwner: LifecycleOwner,
    items: List<ListItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The constructor's list is copied once, and the adapter works only from that copy.
     */
    private val items = items.toMutableList()

    //region RecyclerView.Adapter
    override fun getItemViewType(position: Int): Int {
        // Item types outside the four local kinds throw, so callers must pass only those kinds.
        return when (val item = items[position]) {
            is ListItem.LocalAlbumItem -> R.layout.ag_image_title
            is ListItem.LocalMusicItem -> R.layout.ag_local_music_item
            is ListItem.LocalVideoItem -> R.layout.ag_image_text
            is ListItem.LocalImageItem -> R.layout.ag_local_image_item_base
            else -> throw Exception(IllegalStateException("Not Found Item Type"))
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

        // The casts rely on getItemViewType having picked the layout for the same item. For
        // example, a LocalMusicItem at position 3 got ag_local_music_item, so its binding is a
        // LocalMusicItemBinding.
        when (item) {
            is ListItem.LocalAlbumItem -> {
                (holder.binding as ImageTitleBinding).setViewModel(item.viewModel)
            }
            is ListItem.LocalMusicItem -> {
                (holder.binding as LocalMusicItemBinding).setViewModel(item.viewModel)
            }
            is ListItem.LocalVideoItem -> {
                (holder.binding as AbstractImageTextBinding).setViewModel(item.viewModel)
            }
            is ListItem.LocalImageItem -> {
                val binding = holder.binding as LocalImageItemBaseBinding
                // The same view model goes both to the data binding and, below, to the Compose
                // content.
                binding.setLocalImage(item.viewModel)

                binding.composeView.apply {
                    // Dispose the Composition when the view's LifecycleOwner
                    // is destroyed
                    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                    // Calling setContent on each bind replaces the composition left from the
                    // previous item of a recycled view.
                    setContent {
                        ZenraRenTheme {
                            SearchItemContent(item.viewModel)
                        }
                    }
                }
            }
            else -> Unit
        }

        // Attached to every row so data-bound expressions observe with this owner.
        holder.binding.lifecycleOwner = lifecycleOwner
    }
    //endregion
}
