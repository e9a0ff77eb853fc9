/*
 * Wraps each MurketRightsService call (store list, cloud-rights content lists, album detail,
 * device deletion) in safeApiCall, which comes from AbstractFrontClient. Every method follows the
 * same path: run the call, add a method-specific message to an HTTP failure, debug-log the data of
 * a success, then return that same Result object to the caller.
 */
package jp.zenraren.android.player.data.api.client

import jp.zenraren.android.player.data.api.HttpResponseException
import jp.zenraren.android.player.data.api.response.MurketResponse
import jp.zenraren.android.player.data.api.service.MurketRightsService
import jp.zenraren.android.player.data.api.request.MurketRequest
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.CoroutineDispatcher
import timber.log.Timber

/**
 * The dispatcher is not stored here; it is only passed to the AbstractFrontClient constructor.
 */
class MurketRightsRemoteDataSource(
    private val service: MurketRightsService,
    dispatcher: CoroutineDispatcher,
) : AbstractFrontClient(dispatcher) {

    /**
     * offset and limit are forwarded to the service unchecked, so any paging bounds are applied by
     * the server.
     */
    suspend fun getMurketStoreList(offset: Int, limit: Int): Result<MurketResponse.StoreListResponse> {
        val response = safeApiCall { service.getMurketStoreList(offset, limit) }
        when (response) {
            is Result.Error -> { response.exception.let {
                // Only HttpResponseException errors get the extra message; other exception types
                // pass through unchanged. addMessage acts on the exception object itself, so the
                // returned Result carries the added text.
                if (it is HttpResponseException) {
                    it.addMessage("Error getting getMurketStoreList data")
                }
            }
            }
            is Result.Success -> {
                // Logs the whole response data at debug level through Timber.
                Timber.d("Success to get getMurketStoreList data.${response.data}")
            }
        }
        // The result is returned unchanged; the when branches only add side effects.
        return response
    }

    suspend fun getMurketCloudRightsContentsList(storeId: Int, offset: Int, limit: Int): Result<MurketResponse.CloudRightsContentsListResponse> {
        val response = safeApiCall { service.getMurketStoreCloudRightscContentsList(storeId, offset, limit) }
        // For a non-HTTP error, the safe cast yields null and ?. skips addMessage, the same effect
        // as the let-and-is form above.
        when (response) {
            is Result.Error -> { (response.exception as? HttpResponseException)?.addMessage("Error getting getMurketCloudRightsContentsList data")
            }
            is Result.Success -> {
                Timber.d("Success to getMurketCloudRightsContentsList data.${response.data}")
            }
        }
        return response

    }

    /**
     * A null videoSpecClass is passed on to the service as null.
     */
    suspend fun getMurketCloudRightsContentsLatestsList(offset: Int, limit: Int, videoSpecClass: String?): Result<MurketResponse.CloudRightsContentsLatestsListResponse> {
        val response = safeApiCall { service.getMurketStoreCloudRightsContentsLatestList(offset, limit, videoSpecClass) }
        when (response) {
            is Result.Error -> { (response.exception as? HttpResponseException)?.addMessage("Error getting getMurketCloudRightsContentsLatestsList data")
            }
            is Result.Success -> {
                Timber.d("Success to getMurketCloudRightsContentsLatestsList data.${response.data}")
            }
        }
        return response

    }

    suspend fun postMurketAlbumDetail(releaseId: String, storeId: Int, offset: Int, limit: Int, videoSpecClass: String?): Result<MurketResponse.AlbumDetailResponse> {
        val response = safeApiCall {
            // The request body is built inside the lambda, so it is created within safeApiCall;
            // releaseId, offset and limit go to the service beside the body, not in it.
            val requestData = MurketRequest.MurketAlbumDetailRequest(storeId,videoSpecClass)
            service.postMurketAlbumDetail(releaseId,requestData, offset, limit) }
        when (response) {
            is Result.Error -> { (response.exception as? HttpResponseException)?.addMessage("Error getting getMurketAlbumDetail data")
            }
            is Result.Success -> {
                Timber.d("Success to get getMurketAlbumDetail data.${response.data}")
            }
        }
        return response
    }

    /**
     * Failures are tagged and successes logged the same way as in the fetch methods.
     */
    suspend fun deleteDevUserDevices(storeId: Int): Result<MurketResponse.DeleteUserDevicesResponse> {
        val response = safeApiCall{ service.deleteDevUserDevices(storeId) }
        when (response) {
            is Result.Error -> { response.exception.let {
                if (it is HttpResponseException) {
                    it.addMessage("Error exec deleteDevUserDevices.")
                }
            }
            }
            is Result.Success -> {
                Timber.d("Success to exec deleteDevUserDevices. ${response.data}")
            }
        }
        return response
    }
}
