/*
 * Base for data sources that call the front server. It runs a suspending Retrofit call on the
 * injected dispatcher and turns every outcome into a Result. Subclasses pass a lambda to
 * safeApiCall, then inspect the returned Result to log it or add a context message. Errors
 * reported by the server become typed exceptions carrying errorId and errorMessage, plus a URL for
 * the kinds that have one. Transport failures become HttpResponseException with a fixed negative
 * code per kind. The dispatcher is the only state the class holds.
 */
package jp.zenraren.android.player.data.api.client

import jp.zenraren.android.player.data.api.ApiResponseExceptionImpl
import jp.zenraren.android.player.data.api.DeviceStatusUpperLimitExceptionImpl
import jp.zenraren.android.player.data.api.ForceUpdateApiResponseExceptionImpl
import jp.zenraren.android.player.data.api.HttpResponseException
import jp.zenraren.android.player.data.api.PakValidateExceptionImpl
import jp.zenraren.android.player.data.api.RetrofitApiResponse
import jp.zenraren.android.player.data.api.SessionExpiredApiResponseExceptionImpl
import jp.zenraren.android.player.data.api.SessionExpiredForAuApiResponseExceptionImpl
import jp.zenraren.android.player.model.Result
import timber.log.Timber
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * フロントエンドサーバへアクセスするクライアントの抽象
 */
abstract class AbstractFrontClient(private val dispatcher: CoroutineDispatcher) {

    /**
     * Runs call on the constructor's dispatcher and turns every RetrofitApiResponse kind into a
     * Result, so subclasses only add context messages and logging.
     */
    suspend fun <T : Any> safeApiCall(call: suspend () -> RetrofitApiResponse<T>): Result<T> {
        // withContext runs both the call and the mapping on the dispatcher, then resumes the
        // caller on its own context with the finished Result.
        return withContext(dispatcher) {
            try {
                // The when is an expression returned from withContext, so it must cover every
                // RetrofitApiResponse subtype; a new subtype without a branch here stops this from
                // compiling.
                return@withContext when (val response = call.invoke()) {
                    is RetrofitApiResponse.Success -> {
                        // Only the parsed body is passed on to the caller.
                        Result.Success(response.body)
                    }
                    is RetrofitApiResponse.ApiError -> {
                        // Errors reported by the server keep errorId and errorMessage, so callers
                        // can show the message or branch on the id.
                        Result.Error(
                            ApiResponseExceptionImpl(
                                response.errorId,
                                response.errorMessage
                            )
                        )
                    }
                    is RetrofitApiResponse.SessionExpiredApiError -> {
                        // Each server error kind gets its own exception class, so callers tell a
                        // session expiry, the SessionExpiredForAu case, a forced update, a device
                        // limit or a Pak validation failure apart by type rather than by errorId.
                        Result.Error(
                            SessionExpiredApiResponseExceptionImpl(
                                response.errorId,
                                response.errorMessage
                            )
                        )
                    }
                    is RetrofitApiResponse.SessionExpiredForAuApiError -> {
                        Result.Error(
                            SessionExpiredForAuApiResponseExceptionImpl(
                                response.errorId,
                                response.errorMessage
                            )
                        )
                    }
                    is RetrofitApiResponse.ForceUpdateApiError -> {
                        // Two kinds carry an extra field: forceUpdateUrl here, and myPageUrl in
                        // the device-limit branch below.
                        Result.Error(
                            ForceUpdateApiResponseExceptionImpl(
                                response.errorId,
                                response.errorMessage,
                                response.forceUpdateUrl
                            )
                        )
                    }
                    is RetrofitApiResponse.DeviceStatusUpperLimitApiError -> {
                        Result.Error(
                            DeviceStatusUpperLimitExceptionImpl(
                                response.errorId,
                                response.errorMessage,
                                response.myPageUrl
                            )
                        )
                    }
                    is RetrofitApiResponse.PakValidateApiError -> {
                        Result.Error(
                            PakValidateExceptionImpl(
                                response.errorId,
                                response.errorMessage
                            )
                        )
                    }
                    is RetrofitApiResponse.CertificateError -> {
                        // Transport failures all become HttpResponseException and differ only by
                        // code: -14 certificate, -13 timeout, -12 network disabled, -11 status,
                        // -999 unknown. Callers that compare codes depend on these values staying
                        // fixed.
                        Result.Error(HttpResponseException(-14, response.error))
                    }
                    is RetrofitApiResponse.TimeoutError -> {
                        Result.Error(HttpResponseException(-13, response.error))
                    }
                    is RetrofitApiResponse.NetworkDisabledError -> {
                        Result.Error(
                            HttpResponseException(
                                -12,
                                response.error
                            )
                        )
                    }
                    is RetrofitApiResponse.StatusError -> {
                        Result.Error(HttpResponseException(-11, response.error))
                    }
                    is RetrofitApiResponse.UnknownError -> {
                        // UnknownError may carry no error, so an IOException with a fixed message
                        // takes its place, and the caller gets a throwable either way.
                        Result.Error(
                            HttpResponseException(
                                -999,
                                response.error ?: IOException("Unknown Reason")
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // An Exception thrown by call is logged and returned with the same -999 code as
                // UnknownError, so callers get a Result instead of a throw.
                Timber.e(e)
                return@withContext Result.Error(HttpResponseException(-999, e))
            }
        }
    }
}
