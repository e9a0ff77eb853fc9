/*
 * Fetches ZenraRen download URLs and calls status-update URLs through ZenraRenDownloadService.
 * Each call is wrapped by safeApiCall from AbstractFrontClient, so callers get a Result rather
 * than the raw response. Both methods return that same Result after one side step: a success is
 * logged with Timber, and an error whose exception is an HttpResponseException gets a context
 * message added. Any other exception passes through untouched. The dispatcher is only handed on to
 * the base class.
 */
package jp.zenraren.android.player.data.api.client

import jp.zenraren.android.player.data.api.HttpResponseException
import jp.zenraren.android.player.data.api.request.ZenraRenDownloadRequest
import jp.zenraren.android.player.data.api.response.ZenraRenDownloadResponse
import jp.zenraren.android.player.data.api.service.ZenraRenDownloadService
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.CoroutineDispatcher
import timber.log.Timber

/**
 * ZenraRen のダウンロード URL 取得とステータス更新
 */
class ZenraRenDownloadRemoteDataSource(
    private val service: ZenraRenDownloadService,
    dispatcher: CoroutineDispatcher
) : AbstractFrontClient(dispatcher) {

    suspend fun getStatusUpdateUrl(statusUpdateUrl: String): Result<Unit> =
        safeApiCall(call = { service.getStatusUpdateUrl(statusUpdateUrl) }).apply {
            when (this) {
                is Result.Success -> Timber.d("Success to getStatusUpdateUrl.$data")
                is Result.Error -> (this.exception as? HttpResponseException)?.addMessage("Error getting getStatusUpdateUrl data")
            }
        }

    /**
     * trackId becomes a path segment, and the other four arguments are packed, in this order, into
     * the ZenraRenDownloadUrlRequest body.
     */
    suspend fun postZenraRenDownloadUrl(
        trackId: Long,
        rightsNumber: String,
        albumId: Long,
        trackType: String,
        quality: String
    ): Result<ZenraRenDownloadResponse.ZenraRenDownloadUrlResponse> =
        safeApiCall(call = {
            service.postZenraRenDownloadUrl(
                trackId,
                ZenraRenDownloadRequest.ZenraRenDownloadUrlRequest(rightsNumber, albumId, trackType, quality)
            )
        }).apply {
            when (this) {
                is Result.Success -> Timber.d("Success to get postZenraRenDownloadUrl data.$data")
                is Result.Error -> (this.exception as? HttpResponseException)?.addMessage("Error getting postZenraRenDownloadUrl data")
            }
        }
}
