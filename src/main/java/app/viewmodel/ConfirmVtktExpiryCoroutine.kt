/*
 * Checks whether the saved VTKT session key is still valid and updates the account list state from
 * the result. If the check fails with either of the two handled exception types, the saved key is
 * cleared and the exception is forwarded to the error handler. If it succeeds with a non-empty
 * session key, the account id is published.
 */
package app.viewmodel

import jp.zenraren.android.player.data.api.ApiResponseExceptionImpl
import jp.zenraren.android.player.data.api.SessionExpiredForAuApiResponseExceptionImpl
import jp.zenraren.android.player.data.api.response.LoginResponse
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.ui.viewmodel.AccountListViewModel

internal suspend fun AccountListViewModel.confirmExpiryForVtkt() {
    val sessionKey = loginUseCase.loginMusicStoreRepository.savedVtkt() ?: return
    // An empty stored key counts as no key, so no check is made.
    if (sessionKey.isEmpty()) return

    // VTKTの有効期限切れチェック
    when (val result = loginUseCase.loginMusicStoreRepository.checkVtkt(sessionKey)) {
        is Result.Error -> {
            val exception = result.exception
            if (exception is ApiResponseExceptionImpl) {
                loginUseCase.saveVtkt("")
                apiErrorHandler.handleException(exception)
            }
            if (exception is SessionExpiredForAuApiResponseExceptionImpl) {
                loginUseCase.saveVtkt("")
                apiErrorHandler.handleException(exception)
            }
        }

        is Result.Success<*> -> {
            val loginResponse = result.value as LoginResponse.MusicStore
            if (loginResponse.sessionKey.orEmpty().isNotEmpty()) {
                _accountIdState.value = loginResponse.aid.toString()
            }
        }
    }
}
