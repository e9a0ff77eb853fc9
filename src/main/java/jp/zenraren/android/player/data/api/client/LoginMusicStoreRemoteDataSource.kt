/*
 * Logs in to the music store by sending vtkt, wrapped in MusicStoreVtktRequest, through
 * LoginAuthService, with safeApiCall handling the dispatch and error mapping.
 */
package jp.zenraren.android.player.data.api.client

import jp.zenraren.android.player.data.api.HttpResponseException
import jp.zenraren.android.player.data.api.request.MusicStoreRequest
import jp.zenraren.android.player.data.api.response.LoginResponse
import jp.zenraren.android.player.data.api.service.LoginAuthService
import jp.zenraren.android.player.model.Result
import timber.log.Timber
import kotlinx.coroutines.CoroutineDispatcher

class LoginMusicStoreRemoteDataSource(
    private val service: LoginAuthService,
    dispatcher: CoroutineDispatcher
) : AbstractFrontClient(dispatcher) {

    suspend fun loginMusicStoreByMagi(vtkt: String) : Result<LoginResponse.MusicStore> {
        val result = safeApiCall {
            // vtkt goes into the request object as given, with no check made on it in this method.
            service.loginMusicStoreByMagi(
                MusicStoreRequest.MusicStoreVtktRequest(
                    vtkt = vtkt
                )
            )
        }
        if (result is Result.Success) {
            // The whole LoginResponse.MusicStore is written to the debug log on success.
            Timber.d("Success to MusicStore auth %s", result.data)
        } else if (result is Result.Error) {
            (result.exception as? HttpResponseException)?.let {
                it.addMessage("Fail to MusicStore auth")
            }
        }
        return result
    }
}
