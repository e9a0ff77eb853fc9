/*
 * Builds an ItemSettingsDoubleLineViewModel for one kind of settings row. create gets repository
 * accessors from a Hilt entry point on the application context and picks the SettingsItem subclass
 * that matches itemType. It passes the application context and one repository only to the items
 * whose constructors take them, then hands the item to the injected factory. Because the when is
 * used as an expression, every SettingsItemType must have a branch here.
 */
package app.viewmodel

import jp.zenraren.android.player.R
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.EntryPoints

class ItemSettingsDoubleLineViewModelProviderFactory(
    private val context: Context,
    private val viewModelFactory: ItemSettingsDoubleLineViewModel.ItemSettingsFactory,
    private val itemType: SettingsItem.SettingsItemType
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // EntryPoints.get is given the application context, and the items also receive it, so they
        // do not keep the caller's context.
        val application: Context = context.applicationContext
        // Resolved on every create call, before the branch, even for item types that use no
        // repository.
        val repositoryProvider = EntryPoints.get(
            application,
            PlaylistRepositoryProvider::class.java
        )

        val settingsItem = when (itemType) {
            SettingsItem.SettingsItemType.LOGINACCOUNT -> {
                val provider = repositoryProvider.getPlaylistRepository()
                SettingsItem.LoginAccountSettingsItem(application, provider)
            }
            SettingsItem.SettingsItemType.DELETE_ALL_MUSIC -> {
                SettingsItem.CountTwoSettingsItem(application)
            }
            SettingsItem.SettingsItemType.DELETE_ALL_VIDEO -> {
                SettingsItem.CountThreeSettingsItem(application)
            }
            SettingsItem.SettingsItemType.DELETE_ALL_IMAGE -> {
                SettingsItem.CountOneSettingsItem(application)
            }
            SettingsItem.SettingsItemType.CALENDAR -> {
                val contentsProvider = repositoryProvider.getContentsRepository()
                SettingsItem.OpenDateSettingsItem(application, contentsProvider)
            }
            SettingsItem.SettingsItemType.VERSION_HASH -> {
                SettingsItem.VersionSettingsItem(application)
            }
            SettingsItem.SettingsItemType.ENVIRONMENT -> {
                val contentsProvider = repositoryProvider.getContentsRepository()
                SettingsItem.ResourceSettingsItem(application, contentsProvider)
            }
            SettingsItem.SettingsItemType.SHOW_CRID_SESSION_KEY -> {
                // Only the two string items are built from the caller's context, and only for a
                // resource lookup. Each receives the looked-up string, not a context.
                SettingsItem.StringSettingsItem(context.getString(R.string.show_crid_session_key))
            }
            SettingsItem.SettingsItemType.SHOW_AUID_SESSION_KEY -> {
                SettingsItem.StringSettingsItem(context.getString(R.string.show_auid_session_key))
            }
            SettingsItem.SettingsItemType.MURKET_STORE_LIST -> {
                SettingsItem.StoreLinkSettingsItem()
            }
            SettingsItem.SettingsItemType.PLAYER_DEBUG_INFO -> {
                val rightsProvider = repositoryProvider.getRightsRepository()
                // Gets only the rights repository and no context.
                SettingsItem.DebugInfoSettingsItem(rightsProvider)
            }
            SettingsItem.SettingsItemType.FIXED_DEVICE_ID -> {
                val contentsProvider = repositoryProvider.getContentsRepository()
                SettingsItem.UserNameSettingsItem(application, contentsProvider)
            }
        }

        // An unchecked cast; modelClass is never consulted.
        return viewModelFactory.create(settingsItem) as T
    }
}
