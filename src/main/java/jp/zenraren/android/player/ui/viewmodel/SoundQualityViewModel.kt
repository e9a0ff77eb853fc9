/*
 * Holds Compose state seeded once from the provider's displaySettings when the view model is
 * built.
 */
package jp.zenraren.android.player.ui.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.domain.PlayerSettingsProvider
import app.di3.InjectingApplication
import app.preferences.SoundQuality

class SoundQualityViewModel(
        private val context: InjectingApplication,
        val settingsUseCase: PlayerSettingsProvider
) : ViewModel()
{
    val selectedQuality = mutableStateOf(settingsUseCase.displaySettings)

    /**
     * Same state object as selectedQuality, so a write through either name is seen by both.
     */
    val quality : MutableState<SoundQuality> = selectedQuality
}
