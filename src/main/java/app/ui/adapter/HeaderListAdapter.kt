/*
 * Shows a header row followed by rows that share one layout. The count starts at nine and changes
 * only through setItemCount. That method diffs the old and new counts with IntDiffCallback,
 * dispatches the resulting change events, then stores the new count. Binding only sets the
 * lifecycle owner, so no per-row data flows from here.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.list.IntDiffCallback
import app.ui.viewholder.BindingViewHolder

class HeaderListAdapter(private val lifecycleOwner: LifecycleOwner) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private companion object {
        /**
         * This is the count used before the first call to setItemCount.
         */
        const val INITIAL_ITEM_COUNT = 9
    }

    private var itemCount: Int = INITIAL_ITEM_COUNT

    // Animates the change from the current count to the new one
    fun setItemCount(newItemCount: Int) {
        val result = DiffUtil.calculateDiff(IntDiffCallback(itemCount, newItemCount))
        result.dispatchUpdatesTo(this)
        itemCount = newItemCount
    }

    override fun getItemCount(): Int = itemCount

    // The first row is the header, the rest share one layout
    override fun getItemViewType(position: Int): Int {
        // With a count of 4, position 0 uses header_binding and positions 1 to 3 use h1_binding.
        return if (position == 0) R.layout.header_binding else R.layout.h1_binding
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            viewType,
            parent,
            false
        )
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as BindingViewHolder<*>).binding
        binding.lifecycleOwner = lifecycleOwner
    }
}
