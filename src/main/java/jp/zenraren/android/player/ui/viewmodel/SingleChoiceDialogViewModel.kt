/*
 * View model that only exposes its settings provider and has no logic of its own.
 */
package jp.zenraren.android.player.ui.viewmodel

import androidx.lifecycle.ViewModel
import app.domain.PlayerSettingsProvider

class SingleChoiceDialogViewModel(
        val settingsUseCase: PlayerSettingsProvider
) : ViewModel()
