/*
 * Confirm handler for the environment picker. It runs the wrapped positive button's listener, then
 * saves the environment chosen in the builder.
 */
package jp.zenraren.android.player.dialog

import android.content.DialogInterface
import app.preferences.BuildChannel

class FrontEnvironmentConfirmListener(
    private val button: DialogButton.PositiveButton,
    private val dialog: SingleChoiceEnvironmentDialogBuilder
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        // The wrapped listener runs first, so anything it reads still sees the previous front
        // environment.
        button.listener.onClick(di, i)
        when (dialog.argument) {
            is SettingEnvironmentImpl -> {
                // Maps the selected index back to a front environment
                val selectedEnv = when (dialog.selectedIndex) {
                    // The indexes match the preselection order in the builder's init. Index 1
                    // saves STAGE, and any index outside 0..2 falls back to DEVELOP.
                    0 -> {
                        BuildChannel.DEVELOP
                    }
                    1 -> {
                        BuildChannel.STAGE
                    }
                    2 -> {
                        BuildChannel.DEVELOP_API_1
                    }
                    else -> BuildChannel.DEVELOP
                }
                dialog.settingsUseCase.settingsRepository.setFrontEnvironment(selectedEnv)
            }
        }
    }
}
