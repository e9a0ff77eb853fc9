/*
 * A RecyclerView adapter that shows one playback-buttons row while `isShow` is true and none
 * otherwise. The row is inflated through data binding, using the layout id as the view type, and
 * the shared view model is handed to its binding. Flipping `isShow` only changes `getItemCount`,
 * so the caller must notify the adapter for the row to appear or disappear.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.ListHeaderPlaybackButtonsBinding
import app.ui.viewholder.BindingViewHolder
import jp.zenraren.android.player.ui.viewmodel.HeaderPlaybackButtonsViewModel

/**
 * 全再生・シャッフル再生ボタンの行。isShow の間だけ1行を表示する。
 */
class HeaderPlaybackButtonsAdapter(
    private val viewModel: HeaderPlaybackButtonsViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var isShow: Boolean = false

    override fun getItemCount() = if (isShow) 1 else 0

    override fun getItemViewType(position: Int) = R.layout.list_header_playback_buttons

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BindingViewHolder(
            DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), viewType, parent, false)
        )
    }

    /**
     * The cast relies on `getItemViewType` always returning the playback-buttons layout, so every
     * holder carries that layout's binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        ((holder as BindingViewHolder<*>).binding as ListHeaderPlaybackButtonsBinding).setViewModel(viewModel)
    }
}
