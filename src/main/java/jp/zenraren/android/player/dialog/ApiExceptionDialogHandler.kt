/*
 * Turns exceptions into dialog requests and emits each one through the shared DialogEventChannels.
 * HTTP failures are mapped by their error code. API response failures are mapped by their concrete
 * subtype, which also decides whether the request carries a link URL. Any other exception is
 * dropped without emitting anything.
 */
package jp.zenraren.android.player.dialog

import jp.zenraren.android.player.data.api.ApiResponseException
import jp.zenraren.android.player.data.api.ApiResponseExceptionImpl
import jp.zenraren.android.player.data.api.DeviceStatusUpperLimitExceptionImpl
import jp.zenraren.android.player.data.api.ForceUpdateApiResponseExceptionImpl
import jp.zenraren.android.player.data.api.HttpResponseException
import jp.zenraren.android.player.data.api.PakValidateExceptionImpl
import jp.zenraren.android.player.data.api.SessionExpiredApiResponseExceptionImpl
import jp.zenraren.android.player.data.api.SessionExpiredForAuApiResponseExceptionImpl

class ApiExceptionDialogHandler(private val dialogManager: DialogEventChannels) :
    ExceptionHandler {

    /**
     * HttpResponseException is checked first, and ApiResponseException only if that check fails,
     * so each exception emits at most one request.
     */
    override fun handleException(exception: Exception) {
        if (exception is HttpResponseException) {
            // Codes -12 and -13 share dialog type 1, and -14 gets type 2. Any other code, such as
            // -500, falls back to type 3.
            when (exception.errorCode) {
                -13,
                -12,
                -> DialogRequestImpl(1)
                -14 -> DialogRequestImpl(2)
                else -> DialogRequestImpl(3)
            }.also { request ->
                dialogManager.emitAction(request)
            }
        } else if (exception is ApiResponseException) {
            // This when has no else branch and is used as an expression, so it compiles only while
            // every ApiResponseException subtype has a branch. A new subtype therefore needs a
            // branch added here. The two link variants pass forceUpdateUrl or myPageUrl as the
            // URL.
            when (exception) {
                is ApiResponseExceptionImpl -> ApiErrorDialogRequestImpl(
                    201,
                    exception.errorId,
                    exception.errorMessage,
                )
                is SessionExpiredApiResponseExceptionImpl -> ApiErrorDialogRequestImpl(
                    202,
                    exception.errorId,
                    exception.errorMessage,
                )
                is SessionExpiredForAuApiResponseExceptionImpl -> ApiErrorDialogRequestImpl(
                    205,
                    exception.errorId,
                    exception.errorMessage,
                )
                is ForceUpdateApiResponseExceptionImpl -> ApiErrorWithLinkDialogRequestImpl(
                    203,
                    exception.errorId,
                    exception.errorMessage,
                    exception.forceUpdateUrl,
                )
                is DeviceStatusUpperLimitExceptionImpl -> ApiErrorWithLinkDialogRequestImpl(
                    204,
                    exception.errorId,
                    exception.errorMessage,
                    exception.myPageUrl,
                )
                is PakValidateExceptionImpl -> ApiErrorDialogRequestImpl(
                    206,
                    exception.errorId,
                    exception.errorMessage,
                )
                // 他は無いので
            }.also { request ->
                dialogManager.emitAction(request)
            }
        }
    }
}
