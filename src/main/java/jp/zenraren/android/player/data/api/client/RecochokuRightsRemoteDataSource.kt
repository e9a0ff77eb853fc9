/*
 * Wraps three rights-related service calls so that each returns a Result rather than throwing.
 * Every method sends its request through safeApiCall, which it inherits from AbstractFrontClient.
 * On success it logs the data at debug level; on an error whose exception is an
 * HttpResponseException, it calls addMessage with a label naming the call. The same result object
 * is returned in both cases, so callers branch on Success or Error themselves. The methods share
 * no state beyond the injected service and the dispatcher handed to the parent.
 */
package jp.zenraren.android.player.data.api.client

import timber.log.Timber
import jp.zenraren.android.player.data.api.HttpResponseException
import jp.zenraren.android.player.data.api.request.RecochokuRequest
import jp.zenraren.android.player.data.api.response.RecochokuResponse
import jp.zenraren.android.player.data.api.service.RecochokuRightsService
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.CoroutineDispatcher

class RecochokuRightsRemoteDataSource(
    private val service: RecochokuRightsService,
    dispatcher: CoroutineDispatcher,
) : AbstractFrontClient(dispatcher) {

    suspend fun getDecodeMailAddress(mailAddress: String?): Result<RecochokuResponse.MailAddressResponse> {
        // The request is built outside safeApiCall, so only the service call itself is wrapped; a
        // null mailAddress goes into the request as given.
        val request = RecochokuRequest.RecochokuDecodeMailAddress(mailAddress)
        var result: Result<RecochokuResponse.MailAddressResponse> = safeApiCall {
            service.decodeMailAddress(request)
        }

        when (result) {
            is Result.Success -> {
                Timber.d("Success to getdecodeMailAddress data.%s", result.data)
            }

            is Result.Error -> {
                // Errors with any other exception type are returned without an added message; the
                // type check lets addMessage be called on result.exception here.
                if (result.exception is HttpResponseException) {
                    result.exception.addMessage("Error getting getdecodeMailAddress data")
                }
            }
        }

        return result
    }

    suspend fun getRecochokuCloudRightsContentsList(
        offset: Int,
        limit: Int,
    ): Result<RecochokuResponse.CloudRightsContentsListResponse> {
        // offset and limit are passed to the service as given, with no range checks in this
        // method.
        var result: Result<RecochokuResponse.CloudRightsContentsListResponse> = safeApiCall {
            service.getCloudRightsRecochokuContentsList(offset, limit)
        }

        when (result) {
            is Result.Success -> {
                Timber.d("Success to get getCloudRightsRecochokuContentsList data.%s", result.data)
            }

            is Result.Error -> {
                if (result.exception is HttpResponseException) {
                    result.exception.addMessage("Error getting getCloudRightsRecochokuContentsList data")
                }
            }
        }

        return result
    }

    suspend fun postRecochokuAlbumDetail(
        albumId: Long,
        rightsNumber: String?,
        offset: Int,
        limit: Int,
    ): Result<RecochokuResponse.AlbumDetailResponse> {
        var result: Result<RecochokuResponse.AlbumDetailResponse> = safeApiCall {
            // Unlike in the decode call, the request object is built inside the wrapped block.
            val albumDetailRequest =
                RecochokuRequest.RecochokuAlbumDetailRequest(rightsNumber)
            service.postRecochokuAlbumDetail(albumId, albumDetailRequest, offset, limit)
        }


        when (result) {
            is Result.Success -> {
                Timber.d("Success to get postRecochokuAlbumDetail data.%s", result.data)
            }

            is Result.Error -> {
                if (result.exception is HttpResponseException) {
                    result.exception.addMessage("Error getting postRecochokuAlbumDetail data")
                }
            }
        }

        return result
    }
}
