/*
 * Shows a single header row for the artist detail screen. It inflates the image_text layout and
 * hands that layout the ArtistDetailHeaderViewModel given at construction, so the layout's
 * bindings decide what appears.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.ImageTextBinding
import app.ui.viewholder.BindingViewHolder
import app.viewmodel.ArtistDetailHeaderViewModel

class ArtistHeaderAdapter(
    private val viewModel: ArtistDetailHeaderViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * There is always exactly one row, whatever the view model holds.
     */
    override fun getItemCount(): Int = 1

    override fun getItemViewType(position: Int): Int =
        R.layout.image_text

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

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because image_text is the only view type this adapter returns.
        val binding = (holder as BindingViewHolder<*>).binding as ImageTextBinding
        binding.setViewModel(viewModel)
    }
}
