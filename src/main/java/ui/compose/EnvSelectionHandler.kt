package ui.compose

import app.preferences.BuildChannel
import jp.zenraren.android.player.ui.viewmodel.EnvDialogViewModel

/**
 * Hands the selected build channel to the settings repository and stores it in the envMode state.
 */
class EnvSelectionHandler(private val model: EnvDialogViewModel) : (BuildChannel) -> Unit {
    override fun invoke(channel: BuildChannel) {
        // envMode changes only after the save call returns; a throwing save leaves envMode
        // unchanged.
        model.settingsUseCase.settingsRepository.setFrontEnvironment(channel)
        model.envMode.value = channel
    }
}
