/*
 * Wraps one SettingsItem for display: the item comes in through the assisted factory, and its
 * title, subtitle and enabled flag are exposed to the view.
 */
package jp.zenraren.android.player.ui.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import jp.zenraren.android.player.model.Event

class ItemViewModel @AssistedInject constructor(
    @Assisted @JvmField val item: SettingsItem
) : ViewModel() {
    /**
     * This is read once at construction, so later changes to the item's title LiveData are not
     * seen here.
     */
    @JvmField val title = item.title.value
    /**
     * This mirrors the item's subtitle LiveData, and MediatorLiveData forwards updates only while
     * it has an active observer.
     */
    @JvmField val displayTitle = MediatorLiveData<String>().apply {
        addSource(item.getSubtitle()) {
            value = it
        }
    }
    @JvmField val enabled = item.isEnabled
    @JvmField val itemEvent = MutableLiveData<Event<SettingsItem?>>()
    val itemEvents: LiveData<Event<SettingsItem?>> = itemEvent

    @AssistedFactory
    interface ItemViewModelAssistedFactory {
        fun create(item: SettingsItem): ItemViewModel
    }

    companion object {
        /**
         * Gives a ViewModelProvider.Factory that builds the item matching the given type.
         */
        fun createFactory(
            context: Context,
            itemViewModelFactory: ItemViewModelAssistedFactory,
            settingsValueItemTypeId: SettingsItem.SettingsItemType
        ) =
            ItemTypeViewModelFactory(context, itemViewModelFactory, settingsValueItemTypeId)
    }
}
