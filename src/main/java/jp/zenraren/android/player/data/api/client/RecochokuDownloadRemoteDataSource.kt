/*
 * Wraps two calls on the download service in the inherited safeApiCall, so each returns a Result.
 * Each method logs successes through Timber. On an Error whose exception is an
 * HttpResponseException, it appends a message naming the call; any other exception is left as it
 * is. The dispatcher is only handed on to the base class.
 */
package jp.zenraren.android.player.data.api.client

import kotlinx.coroutines.CoroutineDispatcher
import timber.log.Timber
import jp.zenraren.android.player.data.api.HttpResponseException
import jp.zenraren.android.player.data.api.request.RecochokuDownloadRequest
import jp.zenraren.android.player.data.api.response.RecochokuDownloadResponse
import jp.zenraren.android.player.data.api.service.RecochokuDownloadService
import jp.zenraren.android.player.model.Result

class RecochokuDownloadRemoteDataSource(
        private val service: RecochokuDownloadService,
        dispatcher: CoroutineDispatcher
) : AbstractFrontClient(dispatcher) {

    suspend fun getStatusUpdateUrl(
        statusUpdateUrl: String?
    ): Result<Unit> {
        // A null status URL is forwarded to the service unchanged, and also returns the same
        // Result object after logging.
        return safeApiCall { service.getStatusUpdateUrl(statusUpdateUrl) }.also {
            when (it) {
                is Result.Success -> Timber.d("Success to getStatusUpdateUrl.${it.data}")

                is Result.Error -> {
                    (it.exception as? HttpResponseException)?.addMessage(
                        "Error getting getStatusUpdateUrl data",
                    )
                }
            }
        }
    }

    suspend fun postRecochokuDownloadUrl(
        trackId: Long,
        rightsNumber: String?,
        trackType: String?,
        rightsIdType: String?,
        quality: String?,
        albumId: Long
    ): Result<RecochokuDownloadResponse.RecochokuDownloadUrlResponse> {
        return safeApiCall {
            // Every argument except trackId goes into the request body, while trackId is passed to
            // the service separately.
            val data = RecochokuDownloadRequest.RecochokuDownloadUrlRequest(rightsNumber, trackType, rightsIdType, quality, albumId)
            service.postRecochokuDownloadUrl(trackId, data)
        }.also {
            // The addMessage call changes the exception held inside the returned Error.
            when (it) {
                is Result.Success -> Timber.d("Success to get postRecochokuDownloadUrl data.${it.data}")
                is Result.Error -> {
                    (it.exception as? HttpResponseException)?.addMessage(
                            "Error getting postRecochokuDownloadUrl data",
                    )
                }
            }
        }
    }
}
