/*
 * Builds the ItemViewModel for one settings row: the factory is created with a SettingsItemType,
 * and when a ViewModelProvider asks it for a ViewModel, it turns that type into the matching
 * SettingsItem and passes it to the assisted factory.
 */
package jp.zenraren.android.player.ui.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ItemTypeViewModelFactory(
    private val context: Context,
    private val itemViewModelFactory: ItemViewModel.ItemViewModelAssistedFactory,
    private val itemType: SettingsItem.SettingsItemType
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val ctx = context.applicationContext
        // modelClass is ignored and the result is cast unchecked to T, so every requested class
        // gets an ItemViewModel.
        return itemViewModelFactory.create(
            when (itemType) {
                SettingsItem.SettingsItemType.SOUND_NORMAL -> SettingsItem.SoundNormalItem(ctx)
                SettingsItem.SettingsItemType.SOUND_HIGH -> SettingsItem.SoundHighItem(ctx)
                SettingsItem.SettingsItemType.VIDEO_LOW -> SettingsItem.VideoLowItem(ctx)
                SettingsItem.SettingsItemType.VIDEO_NORMAL -> SettingsItem.VideoNormalItem(ctx)
                SettingsItem.SettingsItemType.VIDEO_HIGH -> SettingsItem.VideoHighItem(ctx)
                SettingsItem.SettingsItemType.APPINFO -> SettingsItem.AppInfoItem(ctx)
            }
        ) as T
    }

}
