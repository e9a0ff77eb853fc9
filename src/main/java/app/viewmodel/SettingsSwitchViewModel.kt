package app.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel

/**
 * Binds one ToggleSetting to a switch row. The title is read once at construction, so later title
 * changes do not show, while checked is the setting's own enabled holder. onCheckedChanged writes
 * back through setEnabled. createFactory only packages its arguments into a
 * SettingsSwitchViewModelFactory, which builds the setting itself later.
 */
class SettingsSwitchViewModel(private val item: ToggleSetting) : ViewModel() {
    val title = item.title.value
    val checked = item.enabled

    /** Stores a switch change in the setting. */
    fun onCheckedChanged(checked: Boolean) = item.setEnabled(checked)

    companion object {
        fun createFactory(
            context: Context,
            assistedFactory: SettingsSwitchAssistedFactory,
            settingsSwitchItemTypeId: ToggleSetting.SettingKey
        ): SettingsSwitchViewModelFactory {
            return SettingsSwitchViewModelFactory(
                context,
                assistedFactory,
                settingsSwitchItemTypeId
            )
        }
    }

    interface SettingsSwitchAssistedFactory {
        fun create(item: ToggleSetting): SettingsSwitchViewModel
    }
}
