/*
 * Wraps two download-related service calls in safeApiCall from AbstractFrontClient, which receives
 * the dispatcher passed to this class. Each method returns its Result unchanged. Before returning,
 * apply logs a success at debug level, or appends a message naming the call when the failure holds
 * an HttpResponseException. Other exception types pass through untouched.
 */
package jp.zenraren.android.player.data.api.client

import kotlinx.coroutines.CoroutineDispatcher

import jp.zenraren.android.player.data.api.HttpResponseException
import jp.zenraren.android.player.data.api.request.MusicStoreDownloadRequest
import jp.zenraren.android.player.data.api.service.MusicStoreDownloadService
import jp.zenraren.android.player.model.Result

import timber.log.Timber

class MusicStoreDownloadRemoteDataSource(private val service: MusicStoreDownloadService,
                                         dispatcher: CoroutineDispatcher
) : AbstractFrontClient(dispatcher) {

    suspend fun getStatusUpdateUrl(statusUpdateUrl: String) =
        safeApiCall(call = { service.getStatusUpdateUrl(statusUpdateUrl) }).apply {
            // apply returns its receiver, so callers get the same Result the call produced. The
            // value returned by addMessage is discarded, so any effect must land on the exception
            // object itself.
            when (this) {
                is Result.Success -> Timber.d("Success to getStatusUpdateUrl.$data")
                is Result.Error -> (this.exception as? HttpResponseException)?.addMessage("Error getting getStatusUpdateUrl data")
            }
        }

    /**
     * trackId goes to the service on its own. The other five arguments are packed into a
     * MusicStoreDownloadUrlRequest in the order rightsNumber, trackType, rightsIdType, quality,
     * albumId. Four of them are Strings, so mixing up their order still compiles.
     */
    suspend fun postMusicStoreDownloadUrl(trackId: Long,
                                          rightsNumber : String,
                                          trackType: String,
                                          rightsIdType: String,
                                          quality: String,
                                          albumId: Long) =
        safeApiCall(call = {
            service.postMusicStoreDownloadUrl(trackId, MusicStoreDownloadRequest.MusicStoreDownloadUrlRequest(rightsNumber, trackType,
                rightsIdType, quality, albumId))
        }).apply {
        when (this) {
            is Result.Success -> Timber.d("Success to get postMusicStoreDownloadUrl data.$data")
            is Result.Error -> (this.exception as? HttpResponseException)?.addMessage("Error getting postMusicStoreDownloadUrl data")
        }
    }
}
