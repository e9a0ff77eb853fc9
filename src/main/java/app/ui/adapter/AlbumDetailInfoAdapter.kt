/*
 * RecyclerView adapter for album summary rows built from its public fields. Every position uses
 * one layout, and its id doubles as the view type passed to DataBindingUtil.inflate, so
 * onBindViewHolder can always cast to that binding.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.ui.nav.TimeFormatter
import app.ui.viewholder.BindingViewHolder
import jp.zenraren.android.player.R
import jp.zenraren.android.player.databinding.ListItemAlbumDetailInfoBinding

class AlbumDetailInfoAdapter(
    var count: Int,
    var durationMillis: Long,
    var albumTitle: String,
    private val lifecycleOwner: LifecycleOwner

) : RecyclerView.Adapter<BindingViewHolder<ViewDataBinding>>() {

    /**
     * Starts at one row. setItemCount replaces the value and redraws every row.
     */
    private var itemCount = 1

    fun setItemCount(count: Int) {
        this.itemCount = count
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = itemCount
    override fun getItemViewType(position: Int): Int {
        return R.layout.list_item_album_detail_info
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            viewType,
            parent,
            false
        )
        return BindingViewHolder(binding)
    }

    /**
     * The public fields are read only here, so a change to count, durationMillis or albumTitle
     * appears only after the next bind, for example through setItemCount.
     */
    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        val binding = holder.binding as ListItemAlbumDetailInfoBinding
        binding.firstText.text = "$count 件"
        // Integer division drops the remainder: 125999 ms becomes 125 seconds before formatting.
        binding.thirdText.text = TimeFormatter.format(durationMillis / 1000)
        binding.secondText.text = albumTitle
        binding.lifecycleOwner = lifecycleOwner
    }
}
