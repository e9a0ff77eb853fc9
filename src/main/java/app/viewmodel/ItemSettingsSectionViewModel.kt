/*
 * Wraps one TabItem for a settings section: the title is read once at construction, and creating
 * the view model launches the item's onClick in viewModelScope.
 */
package app.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ItemSettingsSectionViewModel(
    val sectionItem: TabItem
) : ViewModel() {

    companion object {
        /**
         * Lets callers write ItemSettingsSectionViewModel(context, factory, tab) to get a
         * ViewModelFactoryByItemType rather than a view model.
         */
        operator fun invoke(
            context: Context,
            factory: ItemSettingsSectionViewModelFactory,
            settingsSectionItemTypeId: TabItem.Tab
        ) = ViewModelFactoryByItemType(context, factory, settingsSectionItemTypeId)
    }

    /**
     * Factory for ItemSettingsSectionViewModel.
     */
    interface ItemSettingsSectionViewModelFactory {
        fun create(sectionItem: TabItem): ItemSettingsSectionViewModel
    }

    /**
     * A snapshot: later changes to the item's title are not seen here.
     */
    val title = sectionItem.title.value

    init {
        viewModelScope.launch {
            sectionItem.onClick()
        }
    }
}
