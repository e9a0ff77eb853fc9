/*
 * Checks the stored vtkt with the repository and reacts to the result. On an
 * ApiResponseExceptionImpl or SessionExpiredForAuApiResponseExceptionImpl error, it saves an empty
 * vtkt and hands the exception to apiErrorHandler. On success with a non-empty session key, it
 * starts fetchMusicStoreContentsList in viewModelScope.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.data.api.ApiResponseExceptionImpl
import jp.zenraren.android.player.data.api.SessionExpiredForAuApiResponseExceptionImpl
import jp.zenraren.android.player.data.api.response.LoginResponse
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.ui.viewmodel.MusicStoreViewModel
import kotlinx.coroutines.launch

internal suspend fun MusicStoreViewModel.confirmExpiryForVtkt() {
    val data = this.loginUseCase.loginMusicStoreRepository.vtkt ?: return
    // A null or empty vtkt both return early, so no check request is made without a stored value.
    if (data.isEmpty()) return

    when (val result =
        this.loginUseCase.loginMusicStoreRepository.checkVtkt(data)) {
        is Result.Error -> {
            val exception = result.exception
            if (exception is ApiResponseExceptionImpl) {
                this.loginUseCase.saveVtkt("")
                this.apiErrorHandler.handleException(exception)
            }

            if (exception is SessionExpiredForAuApiResponseExceptionImpl) {
                this.loginUseCase.saveVtkt("")
                this.apiErrorHandler.handleException(exception)
            }
        }

        is Result.Success<*> -> {
            // A null sessionKey becomes an empty string, so a missing key and an empty key both
            // end here without fetching.
            val nullableKey = (result.value as LoginResponse.MusicStore).sessionKey
            val key = nullableKey ?: ""
            if (key.isEmpty()) return
            // The fetch is launched, not awaited, so this function returns before the contents
            // list is loaded.
            this.viewModelScope.launch { fetchMusicStoreContentsList() }
        }

        else -> Unit
    }
}
