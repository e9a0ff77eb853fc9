/*
 * An adapter that always reports exactly one row. The row is inflated from the recently-played
 * layout with a plain LayoutInflater and wrapped in a binding constructed directly on that view,
 * not created through DataBindingUtil. Binding attaches the shared view model and the lifecycle
 * owner, so the chips' LiveData-backed state follows the view model while the owner is active.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.RecentlyPlayedChipsBinding
import app.ui.viewholder.BindingViewHolder
import jp.zenraren.android.player.ui.viewmodel.HeaderRecentlyPlayedViewModel

/**
 * The recently-played header: one row of music/video chips that set the view model's filter.
 */
class HeaderRecentlyPlayedAdapter(
    private val viewModel: HeaderRecentlyPlayedViewModel,
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_header_recently_played, parent, false)
        return BindingViewHolder(RecentlyPlayedChipsBinding(view, null))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as BindingViewHolder<*>).binding as RecentlyPlayedChipsBinding
        binding.setHeaderViewModel(viewModel)
        // Without this owner, LiveData expressions in the layout would not be observed and the
        // chips would keep their first values.
        binding.lifecycleOwner = lifecycleOwner
    }
}
