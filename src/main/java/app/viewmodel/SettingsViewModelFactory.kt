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

        // Build the settings item matching the requested type: each row is the item whose tap
        // (SettingsEventHandler) opens that row's screen.
        val item = when (itemType) {
            SettingsItem2.SettingsItemType.ACCOUNT_LIST -> SettingsItem2.ToggleableAccountItem(applicationContext)
            SettingsItem2.SettingsItemType.LOAD_JACKET -> SettingsItem2.StaticInfoItem(applicationContext)
            SettingsItem2.SettingsItemType.EQUALIZER -> SettingsItem2.ToggleableSupportItem(applicationContext)
            SettingsItem2.SettingsItemType.TIMER -> SettingsItem2.ToggleablePrivacyItem(applicationContext)
            SettingsItem2.SettingsItemType.QRREADER -> SettingsItem2.StaticLicenseItem(applicationContext)
            SettingsItem2.SettingsItemType.DARK -> SettingsItem2.ToggleableItem(applicationContext)
            SettingsItem2.SettingsItemType.RINGTONE -> SettingsItem2.ToggleableTermsItem(applicationContext)
            SettingsItem2.SettingsItemType.DOZE -> SettingsItem2.ToggleableItemWithLink(applicationContext)
            SettingsItem2.SettingsItemType.TERMS -> SettingsItem2.StaticPrivacyItem(applicationContext)
            SettingsItem2.SettingsItemType.PRIVACY -> SettingsItem2.StaticHelpItem(applicationContext)
            SettingsItem2.SettingsItemType.MEMBERSHIP ->
                SettingsItem2.ClubRuleWebItem(applicationContext, entryPoint.membershipRepository())
            SettingsItem2.SettingsItemType.FAQ ->
                SettingsItem2.LoginNameItem(applicationContext, entryPoint.faqRepository(), entryPoint.supportRepository())
            SettingsItem2.SettingsItemType.LICENSE -> SettingsItem2.StaticItem(applicationContext)
            SettingsItem2.SettingsItemType.TUTORIAL -> SettingsItem2.StaticTutorialItem(applicationContext)
            SettingsItem2.SettingsItemType.DEVELOP -> SettingsItem2.StaticLinkItem(applicationContext)
        }

        // modelClass is not consulted; the created view model is returned as T.
        return viewModelCreator.create(item) as T
    }
}
