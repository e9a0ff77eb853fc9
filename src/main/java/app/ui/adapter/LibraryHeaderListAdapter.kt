/*
 * Shows one menu row per list entry, each inflated from the library header menu layout and wrapped
 * in a binding built on that view. Only entries that are a LibraryHeaderMenuItem have their view
 * model set on the binding. Every row gets the lifecycle owner so its LiveData-backed parts stay
 * current.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.ImageTextItemBinding2
import app.ui.viewholder.BindingViewHolder
import jp.zenraren.android.player.model.ListItem

/**
 * The library's menu: one icon-and-title row per LibraryHeaderMenuItem; a tap calls the row's
 * ResourceTitleViewModel.clear(), which fires that option's signal.
 */
class LibraryHeaderListAdapter(
    private val lifecycleOwner: LifecycleOwner,
    items: List<ListItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * `toList` copies the caller's list, so later changes to that list do not alter the rows the
     * adapter reports.
     */
    private val items = items.toList()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_library_header_menu, parent, false)
        return BindingViewHolder(ImageTextItemBinding2(view, null))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as BindingViewHolder<*>).binding as ImageTextItemBinding2
        (items[position] as? ListItem.LibraryHeaderMenuItem)?.let { binding.setViewModel(it.viewModel) }
        binding.lifecycleOwner = lifecycleOwner
    }
}
