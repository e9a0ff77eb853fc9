/*
 * Wraps three MurketDownloadService calls: requesting a download token, reading a download status
 * and fetching a download URL. Each call runs through the inherited safeApiCall, which turns it
 * into a Result. The dispatcher is only passed on to AbstractFrontClient. On success each method
 * logs the data. On failure it adds a message to the exception when that exception is an
 * HttpResponseException. Either way it returns the same Result it got.
 */
package jp.zenraren.android.player.data.api.client

import timber.log.Timber
import jp.zenraren.android.player.data.api.HttpResponseException
import jp.zenraren.android.player.data.api.request.MurketDownloadRequest
import jp.zenraren.android.player.data.api.response.MurketDownloadResponse
import jp.zenraren.android.player.data.api.service.MurketDownloadService
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.CoroutineDispatcher

internal class MurketDownloadRemoteDataSource(
    private val service: MurketDownloadService,
    dispatcher: CoroutineDispatcher
) : AbstractFrontClient(dispatcher) {

    suspend fun postMurketDownloadRequest(
        storeIdentifier: String,
        trackId: Long,
        rightsNumber: String,
        specClass: String,
        fileType: String
    ): Result<MurketDownloadResponse.MurketDownloadTokenResponse> {
        // The request body is built inside the safeApiCall block, together with the service call.
        val result = safeApiCall {
            val request = MurketDownloadRequest.MurketDownloadTokenRequest(
                rightsNumber,
                specClass,
                fileType
            )
            // The service takes trackId before storeIdentifier, the reverse of this method's own
            // parameter order.
            service.postMurketDownloadRequest(
                trackId,
                storeIdentifier,
                request
            )
        }
        // Only an HttpResponseException gets the extra message. Any other exception is left as it
        // is, and the Result object is never replaced.
        when (result) {
            is Result.Success -> Timber.d("Success to get postMurketDownloadRequest data.%s", result.data)
            is Result.Error -> (result.exception as? HttpResponseException)
                ?.addMessage("Error getting postMurketDownloadRequest data")
        }
        return result
    }

    suspend fun getMurketDownloadStatus(
        storeIdentifier: String,
        downloadToken: String
    ): Result<MurketDownloadResponse.MurketDownloadStatusResponse> {
        val result = safeApiCall {
            // Both arguments are Strings, so swapping downloadToken and storeIdentifier would
            // still compile but send the wrong values.
            service.getMurketDownloadStatus(
                downloadToken,
                storeIdentifier
            )
        }
        when (result) {
            is Result.Success -> Timber.d("Success to get getMurketDownloadStatus data.%s", result.data)
            is Result.Error -> (result.exception as? HttpResponseException)
                ?.addMessage("Error getting getMurketDownloadStatus data")
        }
        return result
    }

    suspend fun getMurketDownloadUrl(
        storeIdentifier: String,
        downloadToken: String
    ): Result<MurketDownloadResponse.MurketDownloadUrlResponse> {
        val result = safeApiCall {
            // Same argument order as the status call: token first, then store identifier.
            service.getMurketDownloadUrl(
                downloadToken,
                storeIdentifier
            )
        }
        when (result) {
            is Result.Success -> Timber.d("Success to get getMurketDownloadUrl data.%s", result.data)
            is Result.Error -> (result.exception as? HttpResponseException)
                ?.addMessage("Error getting getMurketDownloadUrl data")
        }
        return result
    }
}
