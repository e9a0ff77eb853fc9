/*
 * Builds a settings-row view model for one item type. It resolves a Hilt entry point from the
 * application context and picks the SingleLineSettingsItem subclass that matches the type. That
 * item goes to the injected ItemSettingsSingleLineViewModel.Factory. The requested model class is
 * never checked, so callers must ask for the class that factory produces.
 */
package app.viewmodel

import dagger.hilt.android.EntryPointAccessors
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.ItemSettingsSingleLineViewModel

class SettingsViewModelFactory(
    private val context: Context,
    private val viewModelCreator: ItemSettingsSingleLineViewModel.Factory,
    private val itemType: SingleLineSettingsItem.SettingsItemType
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Every item and the entry point receive the application context, so no item keeps the
        // context passed in, which may be shorter-lived.
        val applicationContext = context.applicationContext
        // The entry point is resolved on every call, although only the MEMBERSHIP and FAQ branches
        // use it.
        val entryPoint = EntryPointAccessors.fromApplication(applicationContext, SettingsItemEntryPoint::class.java)

        // Build the settings item matching the requested type: each row is the item whose tap
        // (SettingsEventHandler) opens that row's screen.
        val item = when (itemType) {
            // With no else branch, this when must cover every item type, so a new type has to be
            // mapped here before the code compiles.
            SingleLineSettingsItem.SettingsItemType.ACCOUNT_LIST -> SingleLineSettingsItem.ToggleableAccountItem(applicationContext)
            SingleLineSettingsItem.SettingsItemType.LOAD_JACKET -> SingleLineSettingsItem.StaticInfoItem(applicationContext)
            SingleLineSettingsItem.SettingsItemType.EQUALIZER -> SingleLineSettingsItem.ToggleableSupportItem(applicationContext)
            SingleLineSettingsItem.SettingsItemType.TIMER -> SingleLineSettingsItem.ToggleablePrivacyItem(applicationContext)
            SingleLineSettingsItem.SettingsItemType.QRREADER -> SingleLineSettingsItem.StaticLicenseItem(applicationContext)
            SingleLineSettingsItem.SettingsItemType.DARK -> SingleLineSettingsItem.ToggleableItem(applicationContext)
            SingleLineSettingsItem.SettingsItemType.RINGTONE -> SingleLineSettingsItem.ToggleableTermsItem(applicationContext)
            SingleLineSettingsItem.SettingsItemType.DOZE -> SingleLineSettingsItem.ToggleableItemWithLink(applicationContext)
            SingleLineSettingsItem.SettingsItemType.TERMS -> SingleLineSettingsItem.StaticPrivacyItem(applicationContext)
            SingleLineSettingsItem.SettingsItemType.PRIVACY -> SingleLineSettingsItem.StaticHelpItem(applicationContext)
            // Only this branch and FAQ take repositories from the entry point, and the rest need
            // only the context.
            SingleLineSettingsItem.SettingsItemType.MEMBERSHIP ->
                SingleLineSettingsItem.ClubRuleWebItem(applicationContext, entryPoint.membershipRepository())
            // The FAQ row is built as a LoginNameItem, with the faq repository passed before the
            // support repository.
            SingleLineSettingsItem.SettingsItemType.FAQ ->
                SingleLineSettingsItem.LoginNameItem(applicationContext, entryPoint.faqRepository(), entryPoint.supportRepository())
            SingleLineSettingsItem.SettingsItemType.LICENSE -> SingleLineSettingsItem.StaticItem(applicationContext)
            SingleLineSettingsItem.SettingsItemType.TUTORIAL -> SingleLineSettingsItem.StaticTutorialItem(applicationContext)
            SingleLineSettingsItem.SettingsItemType.DEVELOP -> SingleLineSettingsItem.StaticLinkItem(applicationContext)
        }

        // Each call builds a new view model, and ViewModelProvider keeps the one it gets for reuse
        // under its key.
        return viewModelCreator.create(item) as T
    }
}
