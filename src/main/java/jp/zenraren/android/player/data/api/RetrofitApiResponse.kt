/*
 * Models every outcome of an API call as one sealed type, so a `when` over it can be checked for
 * exhaustiveness. Error cases extend RetrofitApiResponse<Nothing>, which with the covariant `out
 * T` makes each of them a subtype of a response for any body type.
 */
package jp.zenraren.android.player.data.api

sealed interface RetrofitApiResponse<out T> {
    /**
     * T is bound to Any, so a successful body is never null.
     */
    data class Success<out T : Any>(val body: T) : RetrofitApiResponse<T>
    data class ApiError(val errorId: String, val errorMessage: String) : RetrofitApiResponse<Nothing>
    data class PakValidateApiError(val errorId: String, val errorMessage: String, val valid: Boolean) : RetrofitApiResponse<Nothing>
    data class SessionExpiredApiError(val errorId: String, val errorMessage: String) : RetrofitApiResponse<Nothing>
    data class SessionExpiredForAuApiError(val errorId: String, val errorMessage: String) : RetrofitApiResponse<Nothing>
    data class ForceUpdateApiError(val errorId: String, val errorMessage: String, val forceUpdateUrl: String) : RetrofitApiResponse<Nothing>
    data class DeviceStatusUpperLimitApiError(val errorId: String, val errorMessage: String, val myPageUrl: String) : RetrofitApiResponse<Nothing>
    /**
     * The remaining cases carry the underlying Throwable; only UnknownError allows it to be null.
     */
    data class NetworkDisabledError(val error: Throwable) : RetrofitApiResponse<Nothing>
    data class CertificateError(val error: Throwable) : RetrofitApiResponse<Nothing>
    data class TimeoutError(val error: Throwable) : RetrofitApiResponse<Nothing>
    data class StatusError(val error: Throwable) : RetrofitApiResponse<Nothing>
    data class UnknownError(val error: Throwable?) : RetrofitApiResponse<Nothing>
}
