/*
 * Holds the theme choice for the dark mode screen: the state starts from the stored mode, and a
 * tapped row index is saved as a ThemeMode, exposed through currentDarkModeState, then passed to
 * AppCompatDelegate so the night mode changes for the whole app.
 */
package jp.zenraren.android.player.feature.darkmode

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModel
import app.domain.PlayerSettingsProvider
import app.preferences.ThemeMode
import darkmode.compose.DarkModeCallback

/**
 * ダークモード画面のViewModel
 */
class DarkModeScreenViewModel(
    private val settingsUseCase: PlayerSettingsProvider,
) : ViewModel(), DarkModeCallback {

    /**
     * ダークモード状態
     */
    private val darkModeState = mutableStateOf(settingsUseCase.settingsRepository.getStoredMode())

    /**
     * 現在のダークモード状態
     */
    val currentDarkModeState: State<ThemeMode> = darkModeState

    /**
     * Stores the tapped mode (row order: default, light, dark), shows it as checked and applies
     * it app-wide as the start does.
     */
    override fun onDarkModeItemClick(index: Int) {
        // Indexes by enum declaration order, so reordering ThemeMode changes which row picks which
        // mode; an index outside its values throws.
        val mode = ThemeMode.values()[index]
        settingsUseCase.settingsRepository.setDisplayMode(mode)
        darkModeState.value = mode
        AppCompatDelegate.setDefaultNightMode(
            when (mode) {
                ThemeMode.DEFAULT -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                ThemeMode.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
                ThemeMode.DARK -> AppCompatDelegate.MODE_NIGHT_YES
            }
        )
    }
}
