package jp.zenraren.android.player.feature.darkmode

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.domain.PlayerSettingsProvider
import app.preferences.ThemeMode

/**
 * ダークモード画面のViewModel
 */
class DarkModeScreenViewModel(
    private val settingsUseCase: PlayerSettingsProvider,
) : ViewModel() {

    /**
     * ダークモード状態
     */
    private val darkModeState = mutableStateOf(settingsUseCase.settingsRepository.getStoredMode())

    /**
     * 現在のダークモード状態
     */
    val currentDarkModeState: State<ThemeMode> = darkModeState
}
