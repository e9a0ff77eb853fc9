/*
 * Lists local videos with a fast-scroll index. The owner fills items with LocalVideoItem entries,
 * and each one is bound through its view model into the local_video_item layout. getSections walks
 * the items in order, builds a key from each video's title and title reading, and keeps the first
 * occurrence of each indexable key. It records where that key starts for getPositionForSection, so
 * getSections must run before any section lookup.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SectionIndexer
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.LocalVideoItemBinding
import app.ui.viewholder.BindingViewHolder
import jp.zenraren.android.player.model.ListItem
import app.ui.nav.SectionFormatter

class LocalVideoListAdapter(
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SectionIndexer {

    /**
     * The owner fills this directly; any entry other than LocalVideoItem makes getSections and
     * getItemViewType throw.
     */
    val items: MutableList<ListItem> = emptyList<ListItem>().toMutableList()
    private val sectionPositions: MutableList<Int> = mutableListOf()

    override fun getItemCount(): Int = items.size

    override fun getSectionForPosition(position: Int): Int {
        return 0
    }

    override fun getPositionForSection(sectionIndex: Int): Int {
        // This throws IndexOutOfBoundsException for an index beyond the sections from the last
        // getSections call.
        return sectionPositions[sectionIndex]
    }

    // Builds the fast-scroll sections and remembers where each one starts
    override fun getSections(): Array<out Any> {
        // The list is cleared first so positions stay aligned with the freshly built sections.
        sectionPositions.clear()
        val sections = mutableListOf<Any>()
        items.map {
            val viewModel = (it as ListItem.LocalVideoItem).viewModel
            // Missing video state gives an empty title and an empty reading.
            Pair(
                viewModel.videoState.value?.title ?: "",
                viewModel.videoState.value?.titleReading ?: ""
            )
        }.forEachIndexed { index, pair ->
            val section = SectionFormatter.sectionKey(pair.first, pair.second)
            // For example, keys K, K, M at positions 0, 1, 2 give sections K and M, starting at 0
            // and 2.
            if (!sections.contains(section) &&
                SectionFormatter.isIndexable(section.toCharArray()[0])
            ) {
                sections.add(section)
                sectionPositions.add(index)
            }
        }

        return sections.toTypedArray()
    }

    override fun getItemViewType(position: Int): Int {
        return when (val item = items[position]) {
            is ListItem.LocalVideoItem -> R.layout.local_video_item
            else -> throw IllegalArgumentException("Unknown ListItem")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BindingViewHolder<ViewDataBinding>(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                viewType,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as BindingViewHolder<*>).binding
        val item = items[position]
        // Items that are not videos are skipped here, though getItemViewType would already have
        // thrown for them.
        when (item) {
            is ListItem.LocalVideoItem -> (binding as LocalVideoItemBinding).viewModel =
                item.viewModel
            else -> {}
        }
        // The lifecycle owner is set so the layout's LiveData bindings update while the owner is
        // active.
        binding.lifecycleOwner = lifecycleOwner
    }
}
