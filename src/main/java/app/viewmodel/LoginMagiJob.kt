/*
 * Logs in to the music store with the given magi token and reports the aid through a shared
 * reference, which the caller reads after invoke returns. On success the aid is stored in string
 * form; on any error it is set to an empty string. For ApiResponseExceptionImpl and
 * SessionExpiredForAuApiResponseExceptionImpl, the saved vtkt is first overwritten with an empty
 * string and the error handler is notified. Other exception types only blank the aid.
 */
package app.viewmodel

import jp.zenraren.android.player.data.api.ApiResponseExceptionImpl
import jp.zenraren.android.player.data.api.SessionExpiredForAuApiResponseExceptionImpl
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.ui.viewmodel.WebViewModel
import kotlin.jvm.internal.Ref

/**
 * [magiToken] でミュージックストアにログインし、取得した aid を [aidRef] に書き込む。
 * 失敗時は aid を空文字にし、API エラーやセッション切れの場合は保存済みの値を消してエラーを通知する。
 */
class LoginMagiJob(
    private val aidRef: Ref.ObjectRef<String>,
    private val viewModel: WebViewModel,
    private val magiToken: String
) {
    suspend operator fun invoke() {
        val loginUseCase = viewModel.loginUseCase
        when (val loginByMagiResult =
            loginUseCase.loginMusicStoreRepository.loginByMagi(magiToken = magiToken)) {
            is Result.Error -> {
                when (loginByMagiResult.exception) {
                    is ApiResponseExceptionImpl -> {
                        loginUseCase.saveVtkt("")
                        viewModel.apiErrorHandler.handleException(loginByMagiResult.exception)
                    }
                    is SessionExpiredForAuApiResponseExceptionImpl -> {
                        loginUseCase.saveVtkt("")
                        viewModel.apiErrorHandler.handleException(loginByMagiResult.exception)
                    }
                }
                aidRef.element = ""
            }
            is Result.Success -> {
                aidRef.element = loginByMagiResult.data.aid.toString()
            }
        }
    }
}
