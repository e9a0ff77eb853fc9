/*
 * Shows a header row with the constructor's icon and label, repeated itemCount times, and
 * itemCount starts at zero, so nothing appears until updateItemCount is called. A new count is
 * compared with the old one through DiffUtil and IntDiffCallback, and the resulting change
 * notifications are sent to this adapter instead of a full refresh. Each row is inflated with data
 * binding into a BindingViewHolder, and on bind it gets the text, the icon and the lifecycle
 * owner.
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
import app.databinding.ImageTextItemBinding
import app.list.IntDiffCallback
import app.ui.viewholder.BindingViewHolder

class HeaderAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val text: String,
    private val iconResId: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var itemCount: Int = 0

    fun updateItemCount(newCount: Int) {
        val diff = DiffUtil.calculateDiff(
            IntDiffCallback(itemCount, newCount)
        )
        diff.dispatchUpdatesTo(this)
        itemCount = newCount
    }

    override fun getItemCount() = itemCount

    override fun getItemViewType(position: Int) = R.layout.image_text_item

    override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) {
        with(h as BindingViewHolder<*>) {
            // A binding of any other type leaves the label and icon untouched but still gets the
            // lifecycle owner below.
            with(binding as? ImageTextItemBinding){
                this?.let {
                    it.labelView.text = text
                    it.iconView.setImageResource(iconResId)
                }
            }

            binding.lifecycleOwner = lifecycleOwner
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BindingViewHolder<ViewDataBinding>(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false)
        )
    }

}
