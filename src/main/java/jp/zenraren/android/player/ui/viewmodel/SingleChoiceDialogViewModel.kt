package jp.zenraren.android.player.ui.viewmodel

import androidx.lifecycle.ViewModel
import app.domain.PlayerSettingsProvider

/**
 * Declares no members; only receives the settings provider.
 */
class SingleChoiceDialogViewModel(
        private val settingsUseCase: PlayerSettingsProvider
) : ViewModel()
