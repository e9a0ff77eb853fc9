/*
 * Builds the settings screen from ListItem rows of twelve kinds. getItemViewType maps each item
 * class to a layout id, and onCreateViewHolder inflates the generated binding for it.
 * onBindViewHolder matches on the binding class, then checks the item class before handing over
 * the item's view model. The two library sync rows also get click and cancel actions and their
 * state on the progress view. items is public and mutable, so getCountRecommendLine can remove a
 * row, after which the caller notifies the removal.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.AbstractSyncProgressBinding
import app.databinding.ContentsItemBinding
import app.databinding.AgImageText3Binding
import app.databinding.SettingsInformationBinding
import app.databinding.SingleVariableBinding
import app.databinding.SyncProgressBinding2
import app.databinding.TextBaseBinding
import app.databinding.TitleBinding
import app.databinding.ToggleBinding
import app.databinding.TrackInfoBinding
import app.databinding.TwoTextBinding
import app.ui.viewholder.BindingViewHolder
import app.viewmodel.SingleLineSettingsItem
import jp.zenraren.android.player.model.ListItem

/**
 * 設定
 *
 *
 * 設定
 */
class SettingsListAdapter(
    private val lifecycleOwner: LifecycleOwner,
    items: ArrayList<ListItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The ArrayList passed in is copied, so removals here do not touch the caller's list, and the
     * caller's later changes do not reach this one.
     */
    val items = items.toMutableList()

    /**
     * Takes the jacket loading row (LOAD_JACKET) out of the list and gives the position it had,
     * for the notifyItemRemoved that follows.
     */
    fun getCountRecommendLine(): Int {
        // Matches the first single-line row whose settings item is a StaticInfoItem. Any later
        // matches stay in the list.
        val position = items.indexOfFirst {
            it is ListItem.SettingsSingleLineItem && it.viewModel.item is SingleLineSettingsItem.StaticInfoItem
        }
        // Only the backing list changes here. The caller must notify the adapter with the returned
        // position so RecyclerView's count stays in step.
        items.removeAt(position)
        return position
    }

    //region RecyclerView.Adapter
    override fun getItemViewType(position: Int): Int {
        // Any other item type throws IllegalArgumentException when RecyclerView asks for the view
        // type.
        return when (val item = items[position]) {
            is ListItem.HeaderSingleLineButton -> R.layout.ag_text_base
            is ListItem.HeaderSingleLineBoldItem -> R.layout.ag_title
            is ListItem.SettingsSwitchItem -> R.layout.ag_toggle
            is ListItem.SettingsDoubleLineItem -> R.layout.ag_track_info
            is ListItem.SettingsFooterItem -> 2131558610
            is ListItem.SettingsSingleLineItem -> R.layout.ag_image_text_3
            is ListItem.SettingsValueItem -> R.layout.ag_contents_item
            is ListItem.SettingsSectionItem -> R.layout.ag_single_variable
            is ListItem.SettingsInformationItem -> R.layout.ag_settings_information
            is ListItem.SettingsDescriptionItem -> R.layout.ag_two_text
            is ListItem.SettingsLibrarySyncItem -> R.layout.ag_abstract_sync_progress
            is ListItem.SettingsSelectedLibrarySyncItem -> R.layout.ag_sync_progress_2
            else -> throw IllegalArgumentException("Unknown ListItem")
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The explicit ViewDataBinding type is needed because the layout varies per row. The
        // generated subclass is recovered later by the when in onBindViewHolder.
        return BindingViewHolder(
            DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), viewType, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as BindingViewHolder<*>
        val item = items[position]

        // Each branch also checks the item class, so a binding and an item that do not match leave
        // the row unbound instead of failing a cast.
        when (val binding = holder.binding) {
            is TextBaseBinding -> {
                if (item is ListItem.HeaderSingleLineButton) {
                    binding.setViewModel(item.viewModel)
                }
            }
            is TitleBinding -> {
                if (item is ListItem.HeaderSingleLineBoldItem) {
                    // ag_title's binding declares a RightsVideoStateSource; the header's
                    // TitleViewModel goes in through the generic variable setter (id 14).
                    binding.setVariable(14, item.viewModel)
                }
            }
            is ToggleBinding -> {
                if (item is ListItem.SettingsSwitchItem) {
                    binding.setViewModel(item.viewModel)
                }
            }
            is TrackInfoBinding -> {
                if (item is ListItem.SettingsDoubleLineItem) {
                    binding.setViewModel(item.viewModel)
                }
            }
            is AgImageText3Binding -> {
                if (item is ListItem.SettingsSingleLineItem) {
                    binding.setViewModel(item.viewModel)
                }
            }
            is ContentsItemBinding -> {
                if (item is ListItem.SettingsValueItem) {
                    binding.setViewModel(item.viewModel)
                }
            }
            is SingleVariableBinding -> {
                if (item is ListItem.SettingsSectionItem) {
                    binding.setViewModel(item.viewModel)
                }
            }
            is SettingsInformationBinding -> {
                if (item is ListItem.SettingsInformationItem) {
                    binding.setViewModel(item.viewModel)
                }
            }
            is TwoTextBinding -> {
                if (item is ListItem.SettingsDescriptionItem) {
                    binding.setViewModel(item.viewModel)
                }
            }
            is AbstractSyncProgressBinding -> {
                if (item is ListItem.SettingsLibrarySyncItem) {
                    // The actions are rebuilt from the current item on each bind, so a recycled
                    // progress view acts on its new row's item.
                    binding.progressView.onClick = SettingsLibrarySyncAction(item)
                    binding.progressView.onClickCancel = SettingsLibraryClearAction(item)
                    // The state is read from the view model at bind time, and the same view model
                    // then goes into the layout's sync variable.
                    binding.progressView.state = item.viewModel.state
                    binding.setSyncViewModel(item.viewModel)
                }
            }
            is SyncProgressBinding2 -> {
                if (item is ListItem.SettingsSelectedLibrarySyncItem) {
                    // Same wiring as the library sync row, but with the actions for the
                    // selected-library sync item.
                    binding.progressView.onClick = SettingsSelectedSyncAction(item)
                    binding.progressView.onClickCancel = SettingsSelectedClearAction(item)
                    binding.progressView.state = item.viewModel.state
                    binding.setViewModel(item.viewModel)
                }
            }
        }

        // Set for every row so bound lifecycle-aware values refresh while the owner is active.
        holder.binding.lifecycleOwner = lifecycleOwner
    }
    //endregion
}
