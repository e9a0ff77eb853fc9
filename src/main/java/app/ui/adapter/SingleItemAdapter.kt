/*
 * Holds at most one row, a mini-player padding layout bound to the shared PlayerViewModel, which
 * can be shown or removed as a whole. setVisible switches the row count between one and zero and
 * notifies the RecyclerView only when the flag actually changes.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.ui.viewholder.BindingViewHolder
import jp.zenraren.android.player.R
import app.databinding.LayoutMiniPlayerPaddingBinding
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel

/**
 * PlayerViewを1つ表示するだけのAdapter.
 */
class SingleItemAdapter(
        private val lifecycleOwner: LifecycleOwner?,
        private val playerViewModel: PlayerViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val itemCount = 1

    private var visible = true

    fun setVisible(visible: Boolean) {
        val oldValue = this.visible
        this.visible = visible
        if (oldValue != visible) {
            notifyDataSetChanged()
        }
    }

    /**
     * Hidden means zero rows rather than an invisible row, so the padding takes no space in the
     * list.
     */
    override fun getItemCount() = if (visible) itemCount else 0

    override fun getItemViewType(position: Int) = R.layout.layout_mini_player_padding

    /**
     * The as? cast skips the view-model assignment if the binding is another class, but the
     * lifecycle owner is set either way.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingViewHolder<*>).binding.let {
            (it as? LayoutMiniPlayerPaddingBinding)?.playerViewModel = playerViewModel
            it.lifecycleOwner = lifecycleOwner
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return BindingViewHolder(
                DataBindingUtil.inflate(inflater, viewType, parent, false))
    }
}
