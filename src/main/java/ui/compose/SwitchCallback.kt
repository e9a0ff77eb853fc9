/*
 * Forwards each new checked value to viewModel.item.onCheckedChange, reading item afresh on every
 * call.
 */
package ui.compose

import app.viewmodel.SettingsSwitchViewModel

class SwitchCallback(
    private val viewModel: SettingsSwitchViewModel,
) : (Boolean) -> Unit by {
    viewModel.item.onCheckedChange(it)
}
