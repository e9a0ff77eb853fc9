/*
 * RecyclerView adapter for a list that mixes local artist, album, music, video and image items,
 * each shown with its own data-binding layout. getItemViewType returns the layout id and
 * onCreateViewHolder inflates that id. onBindViewHolder casts the binding by item subtype and
 * hands it the item's view model. The adapter is also a SectionIndexer: getSections rebuilds both
 * the section names and sectionPositions, and getPositionForSection reads them, so sections must
 * be fetched before positions are requested.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SectionIndexer
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.ui.nav.SectionFormatter
import app.ui.viewholder.BindingViewHolder
import jp.zenraren.android.player.R
import jp.zenraren.android.player.databinding.ListItemAlbumLocalSingleLineBinding
import jp.zenraren.android.player.databinding.ListItemArtistLocalBinding
import jp.zenraren.android.player.databinding.ListItemImageLocalSingleLineBinding
import jp.zenraren.android.player.databinding.ListItemMusicLocalBinding
import jp.zenraren.android.player.databinding.ListItemVideoLocalBinding
import jp.zenraren.android.player.model.ListItem

class MixedListAdapter(
    private val owner: LifecycleOwner
) : RecyclerView.Adapter<BindingViewHolder<ViewDataBinding>>(), SectionIndexer {

    /**
     * Public and mutable. Only setItems also notifies the adapter, so edits made directly to this
     * list leave the view unrefreshed.
     */
    val items = mutableListOf<ListItem>()

    /**
     * Synchronized on the adapter. It replaces the whole list and rebinds every row rather than
     * computing a diff.
     */
    @Synchronized
    fun setItems(list: List<ListItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Only these five subtypes are supported. Any other ListItem throws here before a view
        // holder is created.
        return when (items[position]) {
            is ListItem.LocalArtistItem -> R.layout.list_item_artist_local

            is ListItem.LocalAlbumSingleLineItem -> R.layout.list_item_album_local_single_line

            is ListItem.LocalMusicItem -> R.layout.list_item_music_local

            is ListItem.LocalVideoItem -> R.layout.list_item_video_local

            is ListItem.LocalImageSingleLineItem -> R.layout.list_item_image_local_single_line

            else -> throw IllegalArgumentException("Unknown ListItem")
        }
    }
    /**
     * Filled by getSections with one entry per section, holding the index in items of the first
     * item with that section key.
     */
    private val sectionPositions = mutableListOf<Int>()

    override fun getSections(): Array<out Any> {
        sectionPositions.clear()
        val sectionList = mutableListOf<String>()

        // Pairs each item's title with its reading from the LiveData's current value, using empty
        // strings when no value is set. Image items supply mediaId in the reading slot.
        val safeKeys = items.map { item ->
            val (title, reading) = when (item) {
                is ListItem.LocalMusicItem -> Pair(
                    item.viewModel.musicData.value?.title ?: "",
                    item.viewModel.musicData.value?.titleReading ?: ""
                )
                is ListItem.LocalAlbumSingleLineItem -> Pair(
                    item.viewModel.albumData.value?.albumName ?: "",
                    item.viewModel.albumData.value?.albumReading ?: ""
                )
                is ListItem.LocalArtistItem -> Pair(
                    item.viewModel.artistLiveData.value?.artistName ?: "",
                    item.viewModel.artistLiveData.value?.artistReading ?: ""
                )
                is ListItem.LocalVideoItem -> Pair(
                    item.viewModel.videoState.value?.title ?: "",
                    item.viewModel.videoState.value?.titleReading ?: ""
                )
                is ListItem.LocalImageSingleLineItem -> Pair(
                    item.viewModel.imageData.value?.title ?: "",
                    item.viewModel.imageData.value?.mediaId ?: ""
                )
                else -> throw Exception("Not found listItem")
            }

            Pair(title, reading)
        }

        safeKeys.forEachIndexed { index, (title, reading) ->

            val key = SectionFormatter.sectionKey(
                title,
                reading,
            )
            // Keeps only the first item for each key, and only keys whose first character
            // SectionFormatter accepts. For keys A, A, B at indices 0, 1, 2, the sections become
            // [A, B] and sectionPositions becomes [0, 2]; a later repeat of A adds nothing.
            if (!sectionList.contains(key) && SectionFormatter.isIndexable(key[0])) {
                sectionList.add(key)
                sectionPositions.add(index)
            }
        }

        return sectionList.toTypedArray()
    }

    override fun getPositionForSection(sectionIndex: Int): Int {
        // sectionIndex must lie within the array last returned by getSections, otherwise the list
        // lookup throws.
        return sectionPositions[sectionIndex]
    }

    override fun getSectionForPosition(position: Int): Int {
        return 0
    }
    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        val item = items[position]
        val binding = holder.binding
        when (item) {
            is ListItem.LocalArtistItem -> {
                val binding = binding as ListItemArtistLocalBinding
                binding.setViewModel(item.viewModel)
            }

            is ListItem.LocalAlbumSingleLineItem -> {
                val binding = binding as ListItemAlbumLocalSingleLineBinding
                binding.setAlbum(item.viewModel)
            }

            is ListItem.LocalMusicItem -> {
                val binding = binding as ListItemMusicLocalBinding

                binding.setViewModel(item.viewModel)
            }

            is ListItem.LocalVideoItem -> {
                val binding = binding as ListItemVideoLocalBinding
                binding.setViewModel(item.viewModel)
            }

            is ListItem.LocalImageSingleLineItem -> {
                val binding = binding as ListItemImageLocalSingleLineBinding
                binding.setContentsViewModel(item.viewModel)

                // Ties disposal of the composition to the lifecycle of the view tree the view is
                // attached to. Calling setContent on each bind replaces the content left by an
                // earlier, recycled item.
                binding.composeView.setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
                binding.composeView.setContent {
                    SearchItemContent(item.viewModel)
                }

            }

            else -> Unit
        }
        // Set for every item type so the binding's LiveData expressions observe with the adapter's
        // owner.
        binding.lifecycleOwner = owner
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            viewType,
            parent,
            false
        )
        return BindingViewHolder(binding)
    }
}
