/*
 * Wraps three calls of a Pak download service: getting a download URL, posting a download
 * challenge and posting a download status update. Each method builds a request object from its
 * arguments, runs the service call through safeApiCall from AbstractFrontClient, which gets the
 * given dispatcher, and then either logs the success or adds a context message to an HTTP error.
 * The same Result is then returned to the caller. The methods share no state, and nothing in this
 * class fixes an order between them.
 */
package jp.zenraren.android.player.data.api.client

import timber.log.Timber
import jp.zenraren.android.player.data.api.HttpResponseException
import jp.zenraren.android.player.data.api.request.PakDownloadRequest
import jp.zenraren.android.player.data.api.response.PakDownloadResponse
import jp.zenraren.android.player.data.api.service.PakDownloadService
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.CoroutineDispatcher

class PakDownloadRemoteDataSource(
    private val service: PakDownloadService,
    dispatcher: CoroutineDispatcher
) : AbstractFrontClient(dispatcher) {
    /**
     * The URL request is the only one of the three that carries a token; the other two send the
     * same six fields without it.
     */
    suspend fun getPakDownloadUrl(
        type: String,
        pakId: Long,
        manageType: Long,
        albumId: Long,
        trackId: Long,
        rightsNumber: String,
        bitrate: String,
        token: String
    ): Result<PakDownloadResponse.PakDownloadUrlResponse> {
        val request =
            PakDownloadRequest.PakDownloadUrlRequest(pakId, manageType, albumId, trackId, rightsNumber, bitrate, token)
        // The service call is passed as a lambda so that safeApiCall runs it and yields a Result,
        // which the branches below can match.
        val result =
            safeApiCall { service.getPakDownloadUrl(type, request) }
        // A message is added only when the error's exception is an HttpResponseException; any
        // other exception is returned untouched.
        when (result) {
            is Result.Success -> {
                Timber.d("Success to get Pak download URL. contentUri: ${result.data}")
            }
            is Result.Error -> {
                (result.exception as? HttpResponseException)?.addMessage("Error get Pak download URL")
            }
        }
        return result
    }

    suspend fun postPakDownloadChallenge(
        type: String,
        pakId: Long,
        manageType: Long,
        albumId: Long,
        trackId: Long,
        rightsNumber: String,
        bitrate: String
    ): Result<PakDownloadResponse.PakDownloadChallengeResponse> {
        val request =
            PakDownloadRequest.PakDownloadChallengeRequest(pakId, manageType, albumId, trackId, rightsNumber, bitrate)
        val result =
            safeApiCall { service.postPakDownloadChallenge(type, request) }
        when (result) {
            is Result.Success -> {
                Timber.d("Success to challenge Pak download. nonce: ${result.data}")
            }
            is Result.Error -> {
                (result.exception as? HttpResponseException)?.addMessage("Error challenge Pak downloading")
            }
        }
        return result
    }

    suspend fun postPakDownloadStatusUpdate(
        type: String,
        pakId: Long,
        manageType: Long,
        albumId: Long,
        trackId: Long,
        rightsNumber: String,
        bitrate: String,
        success: Boolean
    ): Result<PakDownloadResponse.PakDownloadStatusUpdateResponse> {
        // Sends the six fields used by the challenge request, plus the success flag from the
        // caller.
        val request = PakDownloadRequest.PakDownloadStatusUpdateRequest(
            pakId,
            manageType,
            albumId,
            trackId,
            rightsNumber,
            bitrate,
            success
        )
        val result =
            safeApiCall { service.postPakDownloadStatusUpdate(type, request) }
        when (result) {
            is Result.Success -> {
                Timber.d("Success to update Pak download status. success: ${result.data}")
            }
            is Result.Error -> {
                (result.exception as? HttpResponseException)?.addMessage("Error updating Pak download status")
            }
        }
        return result
    }
}
