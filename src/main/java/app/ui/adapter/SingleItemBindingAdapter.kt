package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ViewModelBinding2
import app.ui.viewholder.BindingViewHolder
import app.viewmodel.ProgressTitleState
import jp.zenraren.android.player.R

/**
 * The music list's sort header: one row showing the view model's title text, a tap calls its
 * clear(). The fragment sets [count] to 1 once the list has contents and to 0 to hide the row.
 */
class SingleItemBindingAdapter(
    private val viewModel: ProgressTitleState,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var count = 0

    override fun getItemCount() = count

    override fun getItemViewType(position: Int) = R.layout.list_header_sort

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        BindingViewHolder(
            DataBindingUtil.inflate<ViewModelBinding2>(LayoutInflater.from(parent.context), viewType, parent, false)
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as BindingViewHolder<*>).binding as ViewModelBinding2
        binding.setViewModel(viewModel)
    }
}
