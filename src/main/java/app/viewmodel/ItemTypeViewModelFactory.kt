/*
 * Picks the ItemSettings variant that matches itemTypeFactory and hands it to the assisted
 * factory, whatever modelClass is asked for.
 */
package app.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * ItemType に応じた ItemSettings を渡して ViewModel を生成する ViewModelFactory。
 */
class ItemTypeViewModelFactory(
    private val context: Context,
    private val itemTypeFactory: ItemSettings.ItemKind,
    private val albumViewModelFactory: ItemSettingsDescriptionViewModel.Factory
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Gives the settings the application context, not the given context, which may be an
        // Activity.
        val applicationContext = context.applicationContext
        // Must name each ItemKind value; adding one requires a new branch here.
        val itemSettings = when (itemTypeFactory) {
            ItemSettings.ItemKind.SYNC_LIBRARY -> ItemSettings.SyncLibrary(applicationContext)
            ItemSettings.ItemKind.SHORTCUT -> ItemSettings.Shortcut(applicationContext)
        }
        return albumViewModelFactory.create(itemSettings) as T
    }
}
