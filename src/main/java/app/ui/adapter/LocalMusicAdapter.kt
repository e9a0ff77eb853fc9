/*
 * Lists local music rows, cloud-rights music rows and a sort header from one data-binding
 * RecyclerView adapter, and also serves as a SectionIndexer for fast scrolling. As in the other
 * list adapters, the layout resource ID doubles as the view type, and the bind step casts the
 * binding by item kind. getSections builds section keys from each row's title and title reading
 * and records where each section starts; getPositionForSection reads those recorded starts, so it
 * is valid only after getSections has run on the current items. updateItems is a companion
 * function that diffs the old and new lists before swapping them in.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SectionIndexer
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.list.ListItemDiffCallback
import app.ui.nav.SectionFormatter
import app.ui.viewholder.BindingViewHolder
import jp.zenraren.android.player.R
import jp.zenraren.android.player.databinding.ListHeaderSortBinding
import jp.zenraren.android.player.databinding.ListItemMusicCloudRightsBinding
import jp.zenraren.android.player.databinding.ListItemMusicLocalBinding
import jp.zenraren.android.player.model.ListItem

class LocalMusicAdapter(
        private val lifecycleOwner: LifecycleOwner?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SectionIndexer {

    val items: ArrayList<ListItem> = ArrayList(listOf())

    /**
     * Filled only by getSections, each entry being the first row index of the section at the same
     * index in the returned array.
     */
    private val sectionPositions = ArrayList<Int>()

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is ListItem.LocalMusicItem -> R.layout.list_item_music_local
            is ListItem.CloudRightsMusicItem -> R.layout.list_item_music_cloud_rights
            is ListItem.HeaderSortButtonItem -> R.layout.list_header_sort
            else -> throw IllegalArgumentException("Unknown ListItem")
        }
    }

    /**
     * Throws IndexOutOfBoundsException if sectionIndex is not below the section count from the
     * last getSections call.
     */
    override fun getPositionForSection(sectionIndex: Int) = sectionPositions[sectionIndex]

    /**
     * Every position maps to section 0, so the indexer's reverse lookup does not follow the actual
     * sections.
     */
    override fun getSectionForPosition(position: Int) = 0

    /**
     * Rebuilds the section list and start positions from the current items each time it is called.
     */
    override fun getSections(): Array<out Any> {
        sectionPositions.clear()

        val sections = ArrayList<String>()
        // Every item is cast to LocalMusicItem, so if items holds a header or cloud-rights row
        // when sections are requested, a ClassCastException is thrown; a missing musicData value
        // gives empty title and reading.
        val list = ArrayList<Pair<String, String>>(items.size).apply {
            items.forEach { viewModel ->
                val musicItem = viewModel as ListItem.LocalMusicItem
                val musicData = musicItem.viewModel.musicData.value

                this.add(Pair(
                    musicData?.title.orEmpty(),
                    musicData?.titleReading.orEmpty()))
            }
        }
        list.forEachIndexed { i, it ->
            val title = it.first
            val titleReading = it.second
            // If the keys for rows 0, 1 and 2 were A, A and B, sections would become [A, B] and
            // sectionPositions [0, 2]; a key seen earlier never starts a new section, even when it
            // comes back later.
            val section = SectionFormatter.sectionKey(title, titleReading)
            if (!sections.contains(section)) {
                // A key whose first character isIndexable rejects gets no section and no recorded
                // position.
                if (SectionFormatter.isIndexable(section.toCharArray()[0])) {
                    sections.add(section)
                    sectionPositions.add(i)
                }
            }
        }

        return sections.toTypedArray()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        holder as BindingViewHolder<*>
        val binding = holder.binding
        when (item) {
            is ListItem.LocalMusicItem -> {
                (binding as ListItemMusicLocalBinding).setViewModel(item.viewModel)
            }
            is ListItem.CloudRightsMusicItem -> {
                val itemDetailBinding = binding as ListItemMusicCloudRightsBinding
                // The track number comes from the current rightsMusicState value; if that value or
                // its trackNo is null, the subtitle is set empty but stays visible.
                val musicLive = item.viewModel.rightsMusicState
                val rightsMusic = musicLive.value
                itemDetailBinding.setViewModel(item.viewModel)
                // Every visibility is set explicitly on each bind, because these rows share a
                // layout and recycled views with CloudRightsAdapter's music row handling, which
                // toggles them differently.
                itemDetailBinding.thumbnailView.visibility = View.GONE
                val textView = itemDetailBinding.subtitleView
                textView.text = rightsMusic?.trackNo?.toString() ?: ""
                textView.visibility = View.VISIBLE
                itemDetailBinding.artistView.visibility = View.VISIBLE
            }
            is ListItem.HeaderSortButtonItem -> {
                val headerSortButtonBinding = binding as ListHeaderSortBinding
                // The sort header is bound with a null view model.
                headerSortButtonBinding.setViewModel(null)
            }
            else -> Unit
        }
        binding.lifecycleOwner = lifecycleOwner
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return BindingViewHolder(
                DataBindingUtil.inflate(inflater, viewType, parent, false))
    }

    /**
     * Same diff-then-replace order as an instance update: the diff is calculated and dispatched
     * against adapter.items before that list is cleared and refilled.
     */
    companion object {
        fun updateItems(
                adapter: LocalMusicAdapter,
                newItems: ArrayList<ListItem>
        ) {
            val diff = DiffUtil.calculateDiff(ListItemDiffCallback(adapter.items, newItems))
            diff.dispatchUpdatesTo(adapter)
            adapter.items.clear()
            adapter.items.addAll(newItems)
        }
    }
}
