/*
 * Reads an on/off flag from isPlaybackAllowed and a name from getQualityName once, at creation,
 * and exposes both as LiveData; nothing in this class updates them after init.
 */
package jp.zenraren.android.player.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.domain.PlayerSettingsProvider

/** イコライザーViewModel */
class EqualizerViewModel(
    settingsUseCase: PlayerSettingsProvider
) : ViewModel() {

    /** イコライザー設定の有効無効 */
    private val _enabled = MutableLiveData(false)
    /**
     * Exposed as MutableLiveData, so callers can change the flag; init replaces the false default.
     */
    val enabled: MutableLiveData<Boolean> = _enabled

    /** 設定名 */
    private val _equalizerName = MutableLiveData<String>()
    val equalizerName: LiveData<String> = _equalizerName

    init {
        _enabled.value = settingsUseCase.settingsRepository.isPlaybackAllowed()
        _equalizerName.value = settingsUseCase.settingsRepository.getQualityName()
    }

}
