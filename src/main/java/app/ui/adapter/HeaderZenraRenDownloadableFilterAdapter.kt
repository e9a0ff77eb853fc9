package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.viewmodel.SearchWordViewModel
import jp.zenraren.android.player.R

/**
 * The "downloadable" filter row above the ZenraRen rights list. A tap resubmits the tab state's
 * word ([SearchWordViewModel.clear]), whose debounced event opens the filter sheet; the fragment
 * sets [count] to 1 once the store has albums and to 0 to hide the row.
 */
class HeaderZenraRenDownloadableFilterAdapter(
    private val tabState: SearchWordViewModel,
    private val lifecycleOwner: LifecycleOwner,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var count = 0

    override fun getItemCount() = count

    override fun getItemViewType(position: Int): Int = R.layout.list_header_zenraren_downloadable_filter

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.setOnClickListener { tabState.clear() }
    }
}
