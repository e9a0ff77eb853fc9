/*
 * Exposes the playback setting as Compose state, read once at construction; nothing here writes
 * changes to quality back to settingsUseCase.
 */
package jp.zenraren.android.player.ui.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.domain.PlayerSettingsProvider
import app.preferences.AudioQuality

class VideoQualityViewModel(
    val settingsUseCase: PlayerSettingsProvider,
) : ViewModel() {

    private val _qualityState = mutableStateOf(settingsUseCase.playbackSettings)
    val quality: MutableState<AudioQuality> = _qualityState
}
