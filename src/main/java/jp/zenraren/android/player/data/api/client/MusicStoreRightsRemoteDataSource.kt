/*
 * Fetches music store rights data through two service calls, each run inside safeApiCall from
 * AbstractFrontClient with the dispatcher handed to that base class. Both return the Result as
 * produced, after logging success at debug level or tagging an HttpResponseException with a
 * message naming the call.
 */
package jp.zenraren.android.player.data.api.client

import kotlinx.coroutines.CoroutineDispatcher

import jp.zenraren.android.player.data.api.HttpResponseException
import jp.zenraren.android.player.data.api.request.MusicStoreRequest
import jp.zenraren.android.player.data.api.service.MusicStoreService
import jp.zenraren.android.player.model.Result

import timber.log.Timber

class MusicStoreRightsRemoteDataSource(private val service: MusicStoreService,
                                       dispatcher: CoroutineDispatcher
) : AbstractFrontClient(dispatcher) {

    /**
     * offset and limit reach the latest-list endpoint without range checks here. The log texts say
     * getCloudRightsMusicStoreContentsList, so search logs for that name.
     */
    suspend fun getMusicStoreCloudRightsContentsList(offset: Int, limit: Int) =
        safeApiCall(call = { service.getMusicStoreCloudRightsContentsLatestList(offset, limit) }).apply {
            when(this) {
                is Result.Success -> Timber.d("Success to get getCloudRightsMusicStoreContentsList data.$data")
                is Result.Error -> (this.exception as? HttpResponseException)?.addMessage("Error getting getCloudRightsMusicStoreContentsList data")
            }
        }

    /**
     * Only rightsNumber travels in the request body. albumId, offset and limit are passed to the
     * service as separate arguments.
     */
    suspend fun postMusicStoreAlbumDetail(
        albumId: Long,
        rightsNumber:String,
        offset: Int,
        limit: Int
    ) =
        safeApiCall(call = {
            service.postMusicStoreAlbumDetail(
                albumId,
                MusicStoreRequest.MusicStoreAlbumDetailRequest(rightsNumber),
                offset,
                limit
            )
        }).apply {
            when(this) {
                is Result.Success -> Timber.d("Success to get postMusicStoreAlbumDetail data.$data")
                is Result.Error -> (this.exception as? HttpResponseException)?.addMessage("Error getting postMusicStoreAlbumDetail data")
            }
        }
}
