/*
 * Holds the front environment shown in a developer dialog. It starts at DEVELOP, and a coroutine
 * launched at creation replaces it with the environment read from the settings repository, keeping
 * only DEVELOP, STAGE or DEVELOP_API_1.
 */
package jp.zenraren.android.player.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.PlayerSettingsProvider
import jp.zenraren.android.player.model.Event
import kotlinx.coroutines.launch
import app.preferences.BuildChannel

/** 開発者用の切替ができるダイアログ*/
class EnvDialogViewModel(
    val settingsUseCase: PlayerSettingsProvider
) : ViewModel() {

    /** 開発者用環境モード */
    val envMode = MutableLiveData(BuildChannel.DEVELOP)
    /**
     * Read-only view of envMode; observers see DEVELOP until the launched read finishes.
     */
    val exposedEnvMode: LiveData<BuildChannel> = envMode

    val envEvent = MutableLiveData<Event<Unit>>()

    init {
        viewModelScope.launch {
            var env = settingsUseCase.settingsRepository.getFrontEnvironment()
            if (env !in listOf(BuildChannel.DEVELOP, BuildChannel.STAGE, BuildChannel.DEVELOP_API_1)) {
                env = BuildChannel.DEVELOP  // 想定外の環境の場合は DEVELOP にする
            }
            envMode.value = env
        }
    }
}
