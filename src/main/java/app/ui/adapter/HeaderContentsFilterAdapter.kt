/*
 * A RecyclerView adapter whose row count is whatever `count` holds and whose row layout follows
 * the concrete type of the shared filter view model. `getItemViewType` maps that type to a layout
 * id, and `onCreateViewHolder` inflates that id through data binding. `onBindViewHolder` then
 * passes the same view model to the generated binding through the setter that binding type
 * exposes. It also attaches the lifecycle owner, so LiveData used in the layout is observed.
 * Changing `count` does not redraw anything by itself; the adapter has to be notified.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.databinding.HeaderMurketContentsFilterBinding
import app.databinding.HeaderZenraRenContentsFilterBinding
import app.databinding.RecochokuFilterChipsBinding
import app.ui.viewholder.BindingViewHolder
import app.viewmodel.ContentsFilterSelection
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.viewmodel.HeaderMurketContentsFilterViewModel
import jp.zenraren.android.player.ui.viewmodel.HeaderRecochokuContentsFilterViewModel
import jp.zenraren.android.player.ui.viewmodel.HeaderZenraRenContentsFilterViewModel

/**
 * The filter chips above a store's rights list. The store's header view model decides the row's
 * layout; the fragment sets [count] to 1 once the store has contents and to 0 to hide the row.
 */
class HeaderContentsFilterAdapter(
    private val viewModel: ContentsFilterSelection,
    private val lifecycleOwner: LifecycleOwner,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var count = 0

    override fun getItemCount() = count

    /**
     * The layout id is also the view type, so `onCreateViewHolder` can inflate `viewType`
     * directly. A view model of any type other than these three throws here, before any row is
     * created.
     */
    override fun getItemViewType(position: Int): Int = when (viewModel) {
        is HeaderRecochokuContentsFilterViewModel -> R.layout.list_header_recochoku_contents_filter
        is HeaderMurketContentsFilterViewModel -> R.layout.list_header_murket_contents_filter
        is HeaderZenraRenContentsFilterViewModel -> R.layout.list_header_zenraren_contents_filter
        else -> throw NoWhenBranchMatchedException()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        BindingViewHolder<ViewDataBinding>(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false)
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as BindingViewHolder<*>).binding
        // A binding that matches none of these types gets no view model, but it still receives the
        // lifecycle owner below.
        when (binding) {
            is RecochokuFilterChipsBinding -> binding.setHeaderFilterViewModel(viewModel as HeaderRecochokuContentsFilterViewModel)
            is HeaderMurketContentsFilterBinding -> binding.setFilterViewModel(viewModel as HeaderMurketContentsFilterViewModel)
            is HeaderZenraRenContentsFilterBinding -> binding.setViewModel(viewModel as HeaderZenraRenContentsFilterViewModel)
        }
        // Without a lifecycle owner, data binding does not observe LiveData in the layout, so the
        // chips would not follow later selection changes.
        binding.lifecycleOwner = lifecycleOwner
    }
}
