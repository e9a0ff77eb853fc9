/*
 * Shows placeholder rows whose count starts at nine. Position 0 can use a header layout chosen
 * from fragmentName, and every other row uses ag_dummy. onBindViewHolder only attaches the
 * lifecycle owner, so no row carries data. updateItemCount applies a change in row count through
 * DiffUtil, so rows are inserted or removed instead of the whole list being redrawn.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.list.IntDiffCallback
import app.ui.viewholder.BindingViewHolder

/**
 * 画面名に応じた先頭行と、指定数の行を表示する
 */
class StoreSkeletonAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val fragmentName: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts at FAKE_ITEM_COUNT so placeholders show before updateItemCount is first called.
     */
    private var itemCount = FAKE_ITEM_COUNT

    /**
     * アイテム数だけ表示する
     */
    fun updateItemCount(itemCount: Int) {

        val oldItemCount = this.itemCount
        val result =
            DiffUtil.calculateDiff(IntDiffCallback(oldItemCount, itemCount))
        // The diff is worked out from the old and new counts before the field takes the new value.
        result.dispatchUpdatesTo(this)

        this.itemCount = itemCount
    }

    //region RecyclerView.Adapter
    override fun getItemCount(): Int {
        return itemCount
    }

    override fun getItemViewType(position: Int): Int {
        // For example, with fragmentName "ZenraRenFragment" and 9 rows, row 0 uses ag_three_view2
        // and rows 1 to 8 use ag_dummy. A name not listed below gives ag_dummy at row 0 as well.
        if (position == 0) {
            if (fragmentName == "MurketStoreFragment") {
                return R.layout.ag_text_title_text
            } else if (fragmentName == "RecochokuFragment") {
                return R.layout.ag_text_title_text
            } else if (fragmentName == "ZenraRenFragment") {
                return R.layout.ag_three_view2
            }
        }
        return R.layout.ag_dummy
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BindingViewHolder(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as BindingViewHolder<*>

        // No data is bound; each placeholder row gets only the lifecycle owner.
        holder.binding.lifecycleOwner = lifecycleOwner
    }
    //endregion

    companion object {
        private const val FAKE_ITEM_COUNT = 9
    }
}
