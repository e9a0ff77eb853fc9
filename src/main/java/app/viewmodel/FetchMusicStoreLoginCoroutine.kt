/*
 * Starts a coroutine in the view model's scope. For each music-store login value, it sets
 * mutableOffline and records that value as an analytics user property.
 */
package app.viewmodel

import analytics.UserStatus
import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.ui.viewmodel.MusicStoreViewModel
import kotlinx.coroutines.launch

fun MusicStoreViewModel.fetchIsMusicStoreLogin() = viewModelScope.launch {
    loginUseCase.loginRepository.isMusicStoreLogin().collect {
        mutableOffline.value = it
        analytics.setUserProperty(UserStatus.LoginStatus(it))
    }
}
