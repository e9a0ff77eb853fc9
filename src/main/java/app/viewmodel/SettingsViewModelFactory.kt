package app.viewmodel

import dagger.hilt.android.EntryPointAccessors
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.ItemSettingsSingleLineViewModel

/**
 * Builds the view model for one settings row; the item type is fixed when the factory is
 * constructed.
 */
class SettingsViewModelFactory(
    private val context: Context,
    private val viewModelCreator: ItemSettingsSingleLineViewModel.Factory,
    private val itemType: SettingsItem2.SettingsItemType
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Items get the application context, so the view model does not keep a screen's context
        // alive.
        val applicationContext = context.applicationContext
        // Repositories for the membership and FAQ items come from this entry point.
        val entryPoint = EntryPointAccessors.fromApplication(applicationContext, SettingsItemEntryPoint::class.java)

        // Build the settings item matching the requested type
        val item = when (itemType) {
            SettingsItem2.SettingsItemType.ACCOUNT_LIST -> SettingsItem2.AccountList(applicationContext)
            SettingsItem2.SettingsItemType.LOAD_JACKET -> SettingsItem2.LoadJacket(applicationContext)
            SettingsItem2.SettingsItemType.EQUALIZER -> SettingsItem2.Equalizer(applicationContext)
            SettingsItem2.SettingsItemType.TIMER -> SettingsItem2.Timer(applicationContext)
            SettingsItem2.SettingsItemType.QRREADER -> SettingsItem2.QrReader(applicationContext)
            SettingsItem2.SettingsItemType.DARK -> SettingsItem2.Dark(applicationContext)
            SettingsItem2.SettingsItemType.RINGTONE -> SettingsItem2.Ringtone(applicationContext)
            SettingsItem2.SettingsItemType.DOZE -> SettingsItem2.Doze(applicationContext)
            SettingsItem2.SettingsItemType.TERMS -> SettingsItem2.Terms(applicationContext)
            SettingsItem2.SettingsItemType.PRIVACY -> SettingsItem2.Privacy(applicationContext)
            SettingsItem2.SettingsItemType.MEMBERSHIP ->
                SettingsItem2.Membership(applicationContext, entryPoint.membershipRepository())
            SettingsItem2.SettingsItemType.FAQ ->
                SettingsItem2.Faq(applicationContext, entryPoint.faqRepository(), entryPoint.supportRepository())
            SettingsItem2.SettingsItemType.LICENSE -> SettingsItem2.License(applicationContext)
            SettingsItem2.SettingsItemType.TUTORIAL -> SettingsItem2.Tutorial(applicationContext)
            SettingsItem2.SettingsItemType.DEVELOP -> SettingsItem2.Develop(applicationContext)
        }

        // modelClass is not consulted; the created view model is returned as T.
        return viewModelCreator.create(item) as T
    }
}
