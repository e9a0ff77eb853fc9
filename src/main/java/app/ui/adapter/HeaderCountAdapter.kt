/*
 * Drives a list whose rows all show the same header text, and holds only a row count, not a data
 * list. The count changes either wholesale through setItemCount or through a diff in
 * updateItemCount, and each bound row gets headerText and the lifecycle owner.
 */
package app.ui.adapter

import app.databinding.TitleTextBinding4
import app.list.IntDiffCallback
import app.ui.viewholder.BindingViewHolder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

class HeaderCountAdapter(
    val lifecycleOwner: LifecycleOwner,
    val headerText: String,
    private var itemCount: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rebinds every row at once, with no per-item insert or remove animations.
     */
    fun setItemCount(itemCount: Int) {
        this.itemCount = itemCount
        notifyDataSetChanged()
    }

    fun updateItemCount(newItemCount: Int) {
        // The old count is read here, before itemCount is overwritten below.
        val diffResult = DiffUtil.calculateDiff(IntDiffCallback(this.itemCount, newItemCount))
        diffResult.dispatchUpdatesTo(this)
        this.itemCount = newItemCount
    }

    override fun getItemCount() = itemCount

    override fun getItemViewType(position: Int): Int {
        // Every position gets the same constant, and onCreateViewHolder passes it to
        // DataBindingUtil.inflate as the layout argument.
        return 2131558540
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bindingHolder = holder as BindingViewHolder<*>
        when (val binding = bindingHolder.binding) {
            is TitleTextBinding4 -> {
                binding.titleTextView.text = headerText
            }
        }
        // The lifecycle owner is applied to every binding type, not only TitleTextBinding4.
        bindingHolder.binding.lifecycleOwner = lifecycleOwner
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BindingViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                viewType,
                parent,
                false
            )
        )
    }
}
