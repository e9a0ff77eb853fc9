/*
 * Models on/off setting rows as a sealed interface with three implementations. Each takes its
 * title from a string resource and reads its starting state from the settings repository. On
 * setEnabled, each writes the repository first and then updates enabled for observers. Because the
 * interface is sealed, a when over ToggleSetting needs only these three cases.
 */
package app.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.domain.PlayerSettingsProvider
import jp.zenraren.android.player.R

sealed interface ToggleSetting {
    val title: MutableLiveData<String>
    val enabled: MutableLiveData<Boolean>

    enum class SettingKey {
        CALENDAR, SYNCLIBRARY, ENABLE_FIXED_DEVICE_ID
    }

    class CalendarSetting(
        context: Context,
        private val settingsUseCase: PlayerSettingsProvider
    ) : ToggleSetting {
        override val title = MutableLiveData<String>(context.getString(R.string.mypage_setting_calendar))
        /**
         * Read once at construction, so repository changes made elsewhere show up only in a new
         * instance.
         */
        override val enabled = MutableLiveData<Boolean>(settingsUseCase.settingsRepository.isStoredActive())
        override fun setEnabled(value: Boolean) {
            settingsUseCase.settingsRepository.setStoredFlag(value)
            // LiveData.setValue must run on the main thread, so setEnabled must be called from it.
            enabled.setValue(value)
        }
    }

    class SyncLibrarySetting(
        context: Context,
        private val settingsUseCase: PlayerSettingsProvider
    ) : ToggleSetting {
        override val title = MutableLiveData<String>(context.getString(R.string.mypage_setting_synclibrary))
        /**
         * The starting state comes from isCacheEnabled, read once at construction.
         */
        override val enabled = MutableLiveData<Boolean>(settingsUseCase.settingsRepository.isCacheEnabled())
        override fun setEnabled(value: Boolean) {
            settingsUseCase.settingsRepository.setStoredBooleanTwo(value)
            enabled.setValue(value)
        }
    }

    class FixedDeviceIdSetting(
        context: Context,
        private val settingsUseCase: PlayerSettingsProvider
    ) : ToggleSetting {
        override val title = MutableLiveData<String>(context.getString(R.string.mypage_setting_fixed_device_id))
        override val enabled = MutableLiveData<Boolean>(settingsUseCase.settingsRepository.isFixedDeviceIdEnabled())
        override fun setEnabled(value: Boolean) {
            settingsUseCase.settingsRepository.setFixedDeviceIdEnabled(value)
            // As in the other settings, observers of enabled see the new state only after the
            // repository write returns.
            enabled.setValue(value)
        }
    }

    /**
     * Callers pass the switch's new state; each implementation saves it and then mirrors it into
     * enabled.
     */
    fun setEnabled(value: Boolean)

    companion object
}
