/*
 * Runs each call on PakRightsService through safeApiCall from AbstractFrontClient, which is given
 * the dispatcher, and returns the Result it produces. On failure, most methods add a context
 * message to the exception when it is an HttpResponseException, then pass the same Error on; other
 * exception types go through untouched. Two list fetches log their successful data with Timber.
 * String ids are parsed to numbers inside the safeApiCall block, right before the service call.
 */
package jp.zenraren.android.player.data.api.client

import timber.log.Timber
import kotlinx.coroutines.CoroutineDispatcher
import jp.zenraren.android.player.data.api.HttpResponseException
import jp.zenraren.android.player.data.api.request.PakRequest
import jp.zenraren.android.player.data.api.response.PakRightsResponse
import jp.zenraren.android.player.data.api.service.PakRightsService
import jp.zenraren.android.player.model.Result

class PakRightsRemoteDataSource(
    private val service: PakRightsService,
    dispatcher: CoroutineDispatcher,
) : AbstractFrontClient(dispatcher) {

    suspend fun fetchRightsAlbumList(albumId: String): Result<PakRightsResponse.PakAlbumListResponse> =
        safeApiCall { service.getCloudRightsAlbumList(albumId) }.also {
            // The also block only logs or adds a message, so the caller gets back the exact Result
            // from safeApiCall.
            when (it) {
                is Result.Success -> Timber.d("Fetch CloudRightsAlbumList: ${it.data}")
                is Result.Error -> (it.exception as? HttpResponseException)?.addMessage("Error")
            }
        }

    /**
     * offset and limit go to the service unchecked, so any paging limits are set by the service.
     */
    suspend fun getPakRightsList(offset: Int, limit: Int): Result<PakRightsResponse.CloudRightsContentsListResponse> =
        safeApiCall {
            service.getCloudRightsPakContentsList(
                offset = offset,
                limit = limit,
            )
        }.also {
            when (it) {
                is Result.Success -> Timber.d("Fetch CloudRightsPakContentsList: ${it.data}")
                is Result.Error -> (it.exception as? HttpResponseException)?.addMessage("Error getting getCloudRightsPakContentsList data")
            }
        }

    /**
     * This is the only call that adds no error message. Ids are parsed with toInt inside the
     * block, so "12" is sent as 12.
     */
    suspend fun fetchRightsAlbumDetail(
        pakId: String,
        albumId: String,
        manageType: Int,
    ): Result<PakRightsResponse.PakAlbumDetailResponse> = safeApiCall {
        service.getCloudRightsAlbumDetail(
            pakProductId = pakId.toInt(),
            albumId = albumId.toInt(),
            manageType = manageType,
        )
    }

    suspend fun getPakProductImageUrl(pakId: String): Result<String> {
        val response = safeApiCall { service.getPakProductImageUrl(pakId.toLong()) }
        return if (response is Result.Success) {
            // A null imageUrl becomes Success(""), not an Error, so callers must check for a blank
            // URL themselves.
            Result.Success(response.data.imageUrl ?: "")
        } else {
            (response as Result.Error).exception.let { if (it is HttpResponseException) it else null }
                ?.addMessage("Error getting Pak product image URL")
            // The same Error instance is returned, now carrying the added message if one applied.
            response
        }
    }

    suspend fun getPakAlbumImageUrl(
        pakId: String,
        albumId: String,
        manageType: Long,
    ): Result<String> {
        // Unlike fetchRightsAlbumDetail, these ids are parsed to Long.
        val response = safeApiCall {
            service.getPakAlbumImageUrl(
                pakId.toLong(),
                albumId.toLong(),
                manageType,
            )
        }
        return if (response is Result.Success) {
            Result.Success(response.data.imageUrl ?: "")
        } else {
            (response as Result.Error).exception.let { if (it is HttpResponseException) it else null }
                ?.addMessage("Error getting Pak album image URL")
            response
        }
    }

    suspend fun authenticateChallenge(
        encodedSerialCode: String,
        encodedUid: String,
    ): Result<PakRightsResponse.ChallengeResponse> {
        // The values are put into the request as given; no encoding happens here.
        val request =
            PakRequest.ChallengeRequest(
                encodedSerialCode,
                encodedUid,
            )
        return safeApiCall { service.authenticateChallenge(request) }
            .also {
                (it as? Result.Error)?.exception.let { e ->
                    if (e is HttpResponseException) e else null
                }?.addMessage("Error authenticating challenge")
            }
    }

    suspend fun authenticate(
        encodedSerialCode: String,
        encodedUid: String,
        hashedNonce: String,
    ): Result<PakRightsResponse.AuthenticateResponse> {
        // hashedNonce is sent exactly as passed in; this method does no hashing.
        val request =
            PakRequest.AuthenticateRequest(
                encodedSerialCode,
                encodedUid,
                hashedNonce,
            )
        return safeApiCall { service.authenticate(request) }
            .also {
                (it as? Result.Error)?.exception.let { e ->
                    if (e is HttpResponseException) e else null
                }?.addMessage("Error authenticate")
            }
    }

    suspend fun validate(pakId: String): Result<PakRightsResponse.ValidateResponse> {
        val request = PakRequest.ValidateRequest(pakId)
        // On Error, the message is added to the exception while the Result is still passed through
        // unchanged.
        return safeApiCall { service.validate(request) }
            .also {
                (it as? Result.Error)?.exception.let { e ->
                    if (e is HttpResponseException) e else null
                }?.addMessage("Error validate")
            }
    }

    suspend fun fetchQuestionnaireUrl(): Result<PakRightsResponse.IsFirstSurveyResponse> {
        val response = safeApiCall { service.getIsFirstSurvey() }
        // The Result is rebuilt rather than passed through. Success wraps the same data, and a
        // failure becomes a new Error holding the same exception, with no message added.
        return when (response) {
            is Result.Success -> {
                Result.Success(response.data)
            }
            else -> {
                Result.Error((response as Result.Error).exception)
            }
        }
    }
}
