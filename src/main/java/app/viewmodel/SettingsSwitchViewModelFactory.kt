package app.viewmodel

import android.content.Context
import dagger.hilt.android.EntryPointAccessors
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds a SettingsSwitchViewModel for one setting key, ignoring modelClass. In create it gets the
 * contents repository from the Hilt entry point on the application context, builds the
 * ToggleSetting subclass that matches the key, and passes it to the assisted factory.
 */
class SettingsSwitchViewModelFactory(
    private val context: Context,
    private val assistedFactory: SettingsSwitchViewModel.SettingsSwitchAssistedFactory,
    private val itemType: ToggleSetting.SettingKey,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Each setting receives the application context rather than the passed context, which may
        // be an Activity.
        val applicationContext = context.applicationContext
        val repository = EntryPointAccessors
            .fromApplication(applicationContext, ContentsRepositoryProvider::class.java)
            .getContentsRepository()
        // This when is an expression, so it must cover every key, and a new key without a branch
        // fails to compile.
        val setting = when (itemType) {
            ToggleSetting.SettingKey.SYNCLIBRARY -> ToggleSetting.SyncLibrarySetting(applicationContext, repository)
            ToggleSetting.SettingKey.ENABLE_FIXED_DEVICE_ID -> ToggleSetting.FixedDeviceIdSetting(applicationContext, repository)
            ToggleSetting.SettingKey.CALENDAR -> ToggleSetting.CalendarSetting(applicationContext, repository)
        }
        return assistedFactory.create(setting) as T
    }
}
