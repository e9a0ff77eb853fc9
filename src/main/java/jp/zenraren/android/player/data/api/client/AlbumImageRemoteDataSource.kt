/*
 * Fetches album image data for an album id through AlbumImageService, with safeApiCall doing the
 * dispatch and error mapping, and tags HttpResponseException errors with a context message.
 */
package jp.zenraren.android.player.data.api.client

import jp.zenraren.android.player.data.api.HttpResponseException
import jp.zenraren.android.player.data.api.response.AlbumImageResponse
import jp.zenraren.android.player.data.api.service.AlbumImageService
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.CoroutineDispatcher

class AlbumImageRemoteDataSource (
    private val service: AlbumImageService,
    dispatcher: CoroutineDispatcher
) : AbstractFrontClient(dispatcher) {

    suspend fun getAlbumJacket(albumId: Long) : Result<AlbumImageResponse> {
        val result = safeApiCall {
            service.getAlbumImageUrl(albumId)
        }
        // addMessage changes the exception in place, so the same result object is returned. An
        // exception that is not an HttpResponseException comes back without the message.
        if (result is Result.Error) {
            (result.exception as? HttpResponseException)?.let {
                it.addMessage("Error getting album image")
            }
        }
        return result
    }

}
