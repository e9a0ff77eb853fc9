package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R

/**
 * This adapter always reports exactly one row from a fixed layout and binds no data to it.
 */
class EmptyPlaceholderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = 1

    /**
     * The layout id is the view type and is inflated directly.
     */
    override fun getItemViewType(position: Int) = R.layout.empty_recommend_item

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // nothing to do
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The row binds no data, so a plain holder carries the inflated view.
        return object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        ) {}
    }
}
