/*
 * Wraps a Retrofit Call so that every outcome reaches the caller as a successful Response holding
 * a RetrofitApiResponse subtype: no validated network, transport failure, empty success, parsed
 * success, or an HTTP error classified by the errorId in the error body. Each path in enqueue
 * reports through callback.onResponse, so callers branch on the subtype instead of using
 * onFailure. Only asynchronous enqueue is supported. Cancellation and state queries go to the
 * wrapped call, and clone copies it so a fresh request can be sent.
 */
package jp.zenraren.android.player.data.api

import androidx.annotation.RequiresPermission
import app.network2.NetworkQuery
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import java.io.IOException
import java.net.SocketTimeoutException
import java.security.GeneralSecurityException
import javax.net.ssl.SSLHandshakeException

/**
 * [RetrofitApiResponse] を生成するラッパクラス。
 */
class RetrofitApiResponseCall<S>(
    private val connectivityHelper: NetworkQuery,
    private val delegate: Call<S>,
    val errorConverter: Converter<ResponseBody, ErrorResponse>
) : Call<RetrofitApiResponse<S>> {


    override fun cancel() = delegate.cancel()

    /**
     * The permission annotation reflects the network capability lookup below.
     */
    @RequiresPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)
    override fun enqueue(callback: Callback<RetrofitApiResponse<S>>) {

        // With no validated internet capability, the wrapped call is never enqueued, and the
        // callback runs at once on the calling thread.
        if (connectivityHelper.validatedInternetCapabilities.isEmpty()) {
            val response = RetrofitApiResponse.NetworkDisabledError(IOException("Network is disconnected"))
            callback.onResponse(this, Response.success(response))
            return
        }

        delegate.enqueue(object : Callback<S> {

            override fun onFailure(call: Call<S>, throwable: Throwable) {
                // Branch order matters: SSLHandshakeException and SocketTimeoutException are both
                // IOException subclasses, so they must be tested before the general IOException
                // case or they would be reported as StatusError.
                val response = when (throwable) {
                    is GeneralSecurityException, is SSLHandshakeException -> RetrofitApiResponse.CertificateError(throwable)
                    is SocketTimeoutException -> RetrofitApiResponse.TimeoutError(throwable)
                    is IOException -> RetrofitApiResponse.StatusError(throwable) // ウェブAPI呼び出し時のIOExceptionをこのエラーとして扱う
                    else -> RetrofitApiResponse.UnknownError(throwable)
                }

                callback.onResponse(this@RetrofitApiResponseCall, Response.success(response))
            }

            override fun onResponse(call: Call<S>, response: Response<S>) {
                // A 2xx response whose body converts to null, such as a 204, becomes
                // UnknownError(null), not Success.
                if (response.isSuccessful) {
                    response.body()?.let {
                        callback.onResponse(this@RetrofitApiResponseCall, Response.success(RetrofitApiResponse.Success(it)))
                    } ?: run {
                        callback.onResponse(this@RetrofitApiResponseCall, Response.success(RetrofitApiResponse.UnknownError(null)))
                    }
                } else {
                    val errorBody = response.errorBody()
                    // An absent or zero-length error body skips conversion, and any conversion
                    // exception is swallowed to null. In both cases the branches below end in
                    // UnknownError(null).
                    val errorResponse: ErrorResponse? = if (errorBody != null && errorBody.contentLength() != 0L) {
                        try {
                            errorConverter.convert(errorBody)
                        } catch (_: Exception) {
                            null
                        }
                    } else {
                        null
                    }
                    // エラーID: COM007 の場合はセッション切れエラー
                    if (errorResponse?.errorId?.contains("COM007") == true) {
                        // Ids are matched with contains, not equality, and the first matching
                        // branch wins. An id holding both COM007 and COM000 is reported as session
                        // expired. errorId is non-null here because its contains check returned
                        // true.
                        callback.onResponse(
                            this@RetrofitApiResponseCall,
                            Response.success(
                                RetrofitApiResponse.SessionExpiredApiError(
                                    errorResponse.errorId!!,
                                    errorResponse.errorMessage ?: ""
                                )
                            )
                        )
                    // エラーID: COM000 の場合はアップデートエラー
                    } else if (errorResponse?.errorId?.contains("COM000") == true) {
                        // A missing message or url becomes an empty string rather than null.
                        callback.onResponse(
                            this@RetrofitApiResponseCall,
                            Response.success(
                                RetrofitApiResponse.ForceUpdateApiError(
                                    errorResponse.errorId!!,
                                    errorResponse.errorMessage ?: "",
                                    errorResponse.url ?: ""
                                )
                            )
                        )
                        // エラーID: COM998 / COM999 / COM997 の場合は端末数上限エラー
                    } else if (errorResponse != null && errorResponse.errorId?.contains("COM998") == true ||
                        errorResponse?.errorId?.contains("COM999") == true ||
                        errorResponse?.errorId?.contains("COM997") == true
                    ) {
                        // Any of the three codes leads to the same error type, which carries the
                        // url, or an empty string when it is missing.
                        callback.onResponse(
                            this@RetrofitApiResponseCall,
                            Response.success(
                                RetrofitApiResponse.DeviceStatusUpperLimitApiError(
                                    errorResponse.errorId!!,
                                    errorResponse.errorMessage ?: "",
                                    errorResponse.url ?: ""
                                )
                            )
                        )
                        // エラーID: msmagi401 の場合はセッション切れエラー
                    } else if (errorResponse?.errorId?.contains("msmagi401") == true) {
                        callback.onResponse(
                            this@RetrofitApiResponseCall,
                            Response.success(
                                RetrofitApiResponse.SessionExpiredForAuApiError(
                                    errorResponse.errorId!!,
                                    errorResponse.errorMessage ?: ""
                                )
                            )
                        )
                    } else if (errorResponse?.errorId?.contains("mscr401") == true) {
                        // This id gives the same ApiError as the generic non-empty branch below,
                        // but is matched before the PPPKER003API000 check.
                        callback.onResponse(
                            this@RetrofitApiResponseCall,
                            Response.success(
                                RetrofitApiResponse.ApiError(
                                    errorResponse.errorId!!,
                                    errorResponse.errorMessage ?: ""
                                )
                            )
                        )
                    } else if (errorResponse?.errorId?.contains("PPPKER003API000") == true) {
                        // A missing valid flag counts as false, so only an explicit true is passed
                        // as true.
                        callback.onResponse(
                            this@RetrofitApiResponseCall,
                            Response.success(
                                RetrofitApiResponse.PakValidateApiError(
                                    errorResponse.errorId!!,
                                    errorResponse.errorMessage ?: "",
                                    errorResponse.valid == true
                                )
                            )
                        )
                    } else if (errorResponse?.errorId?.isNotEmpty() == true) {
                        // Any other non-empty id becomes a plain ApiError. A null or empty id
                        // falls through to UnknownError(null).
                        callback.onResponse(
                            this@RetrofitApiResponseCall,
                            Response.success(
                                RetrofitApiResponse.ApiError(
                                    errorResponse.errorId!!,
                                    errorResponse.errorMessage ?: ""
                                )
                            )
                        )
                    } else {
                        callback.onResponse(this@RetrofitApiResponseCall, Response.success(RetrofitApiResponse.UnknownError(null)))
                    }
                }
            }
        })
    }

    /**
     * The wrapped call is cloned so the copy can be enqueued again, while the helper and converter
     * are shared.
     */
    override fun clone() = RetrofitApiResponseCall(connectivityHelper, delegate.clone(), errorConverter)

    /**
     * Callers must use enqueue, because synchronous execution always throws.
     */
    override fun execute(): Response<RetrofitApiResponse<S>> = throw UnsupportedOperationException("RetrofitApiResponseCall doesn't support execute")

    /**
     * Executed and canceled state come only from the wrapped call.
     */
    override fun isExecuted() = delegate.isExecuted

    override fun isCanceled() = delegate.isCanceled

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()

}
