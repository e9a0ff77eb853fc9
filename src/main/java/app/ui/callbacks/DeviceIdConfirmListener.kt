/*
 * Applies the device ID typed into a dialog's text field when a dialog button is clicked.
 */
package app.ui.callbacks

import android.content.DialogInterface
import androidx.appcompat.widget.AppCompatEditText
import jp.zenraren.android.player.ui.fragment.DevelopSettingsFragment

class DeviceIdConfirmListener(
    private val fragment: DevelopSettingsFragment,
    private val editText: AppCompatEditText
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val model = fragment.developSettingsViewModel
        // Leading and trailing whitespace is trimmed before the value is used.
        val deviceId = editText.text.toString().trim()
        // The same trimmed value is published to the view model's result and saved through the
        // settings repository, and then the dialog is dismissed.
        model._optionalResult.value = deviceId
        model.settingsUseCase.settingsRepository.setDeviceId(deviceId)
        dialog.dismiss()
    }
}
