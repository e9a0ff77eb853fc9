/*
 * Builds a row of header buttons from a list fixed at construction. Every position inflates the
 * text base layout, and only HeaderSingleLineButton items pass their view model to the
 * TextBaseBinding.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.TextBaseBinding
import app.ui.viewholder.BindingViewHolder
import jp.zenraren.android.player.model.ListItem

/**
 * ヘッダーのボタン行
 */
class HeaderButtonAdapter(
    private val lifecycleOwner: LifecycleOwner,
    items: List<ListItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Copied so that changes to the caller's list do not alter what the adapter reports.
     */
    private val items = items.toMutableList()

    //region RecyclerView.Adapter
    override fun getItemViewType(position: Int): Int {
        return R.layout.ag_text_base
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

        // Other bindings or item types are skipped, which leaves that row without a new view
        // model.
        when (val binding = holder.binding) {
            is TextBaseBinding -> {
                if (item is ListItem.HeaderSingleLineButton) {
                    binding.setViewModel(item.viewModel)
                }
            }
        }

        // Applied to every row, including rows that got no view model above.
        holder.binding.lifecycleOwner = lifecycleOwner
    }
    //endregion
}
