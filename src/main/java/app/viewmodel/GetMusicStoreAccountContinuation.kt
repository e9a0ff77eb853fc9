/*
 * Tries a login with the saved vtkt and, when the response has a session key, writes the account's
 * aid into mutableSearchQuery as text. Two error types clear the saved vtkt by saving an empty
 * string and are then reported.
 */
package app.viewmodel

import jp.zenraren.android.player.data.api.ApiResponseExceptionImpl
import jp.zenraren.android.player.data.api.SessionExpiredForAuApiResponseExceptionImpl
import jp.zenraren.android.player.data.api.response.LoginResponse
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.ui.viewmodel.MusicStoreViewModel

/**
 * 保存したVtktでログインを呼び出して、
 * その結果より、MusicStore AccountId を取得する
 */
internal suspend fun MusicStoreViewModel.getMusicStoreAccount() {
    val vtkt = loginUseCase.loginMusicStoreRepository.savedVtkt()
    // With nothing saved, no login call is made.
    if (vtkt.isNullOrEmpty()) return
    when(val result = loginUseCase.loginMusicStoreRepository.loginWithVtkt(vtkt)) {
        is Result.Error -> {
            // Only these two exception types are handled; any other error is dropped without a
            // report.
            if (result.exception is ApiResponseExceptionImpl) {
                loginUseCase.saveVtkt("")
                apiErrorHandler.handleException(result.exception)
            }
            if (result.exception is SessionExpiredForAuApiResponseExceptionImpl) {
                loginUseCase.saveVtkt("")
                apiErrorHandler.handleException(result.exception)
            }
        }
        is Result.Success -> {
            val data = result.data as LoginResponse.MusicStore
            // A null sessionKey counts as empty, so aid is used only with a non-empty key.
            if ((data.sessionKey ?: "").isNotEmpty()) {
                mutableSearchQuery.value = data.aid.toString()
            }
        }
    }
}
