/*
 * Reads the stored login entity's session key on the IO dispatcher, then shows it as the subtitle
 * text back in the view model scope.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.ui.viewmodel.DevelopSettingsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun DevelopSettingsViewModel.fetchAUIDSessionKey() = viewModelScope.launch {
    var sessionKey = ""
    withContext(Dispatchers.IO) {
        loginUseCase.loginRepository.getLoginEntity()?.let {
            // 空のセッションキーは採用しない
            if (it.sessionKey != "") {
                sessionKey = it.sessionKey
            }
        }
    }
    // Stays empty when there is no login entity or its key is empty, and is assigned only after
    // withContext returns.
    _subtitleText.value = sessionKey
}
