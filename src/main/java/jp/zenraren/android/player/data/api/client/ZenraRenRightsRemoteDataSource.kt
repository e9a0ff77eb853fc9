/*
 * Wraps three calls on the rights service, each returning a Result: a paged rights contents list,
 * an album detail fetch keyed by album id and rights number, and a rights code authentication.
 * Every method hands its service call as a lambda to safeApiCall from AbstractFrontClient, which
 * was given the dispatcher. It then logs a success at debug level or adds a message to an
 * HttpResponseException, and returns the same Result it received.
 */
package jp.zenraren.android.player.data.api.client

import timber.log.Timber
import jp.zenraren.android.player.data.api.HttpResponseException
import jp.zenraren.android.player.data.api.response.ZenraRenResponse
import jp.zenraren.android.player.data.api.service.ZenraRenRightsService
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.data.api.request.ZenraRenRequest
import kotlinx.coroutines.CoroutineDispatcher

/**
 * リモートデータソースを定義
 */
class ZenraRenRightsRemoteDataSource constructor(
    private val service: ZenraRenRightsService,
    dispatcher: CoroutineDispatcher
) : AbstractFrontClient(dispatcher){

    /**
     * 再生権取得
     * @param offset Int
     * @param limit Int
     * @return Result<ZenraRenResponse.CloudRightsContentsListResponse>
     */
    suspend fun getZenraRenCloudRightsContentsList(
        offset: Int,
        limit: Int
    ): Result<ZenraRenResponse.CloudRightsContentsListResponse> {

        // The service call is passed as a lambda so safeApiCall runs it; offset and limit go
        // through unchanged.
        val result = safeApiCall(call = { service.getZenraRenCloudRightsContentsList(offset, limit) })

        when (result) {
            is Result.Success -> Timber.d("Success to getZenraRenCloudRightsContentsList data.%s", result.data)
            is Result.Error -> {
                (result.exception as? HttpResponseException)?.apply {
                    // Only HttpResponseException errors get this message; any other exception
                    // skips the apply block and is returned as is.
                    addMessage("Error getting getZenraRenCloudRightsContentsList data")
                }
            }
        }

        // The Result is returned unchanged apart from the added message, so callers still branch
        // on Success or Error.
        return result

    }



    /**
     * アルバム詳細取得
     * @param albumId Long
     * @param rightsNumber String
     * @param offset Int
     * @param limit Int
     * @return Result<ZenraRenResponse.AlbumDetailResponse>
     */
    suspend fun postZenraRenAlbumDetail(
        albumId: Long,
        rightsNumber: String,
        offset: Int,
        limit: Int,
    ): Result<ZenraRenResponse.AlbumDetailResponse> {

        // The rights number goes in a ZenraRenAlbumDetailRequest body, while album id, offset and
        // limit are passed as separate arguments to service.postZenraRenCloudRightsContentsList.
        val result = safeApiCall(call = {service.postZenraRenCloudRightsContentsList(
            albumId,
            ZenraRenRequest.ZenraRenAlbumDetailRequest(
                rightsNumber
            ),
            offset, limit) })

        when (result) {
            is Result.Success -> Timber.d("Success to post ZenraRenAlbumDetail data.%s", result.data)
            is Result.Error -> {
                (result.exception as? HttpResponseException)?.apply {
                    addMessage("Error getting ZenraRenAlbumDetail data")
                }
            }
        }

        return result
    }

    /**
     * 再生権コード認証取得
     * @param rightsCode String
     * @return Result<ZenraRenResponse.CloudCodeAuthenticationResponse>
     */
    suspend fun postZenraRenCloudCodeAuthentication(
        rightsCode: String,
    ): Result<ZenraRenResponse.CloudCodeAuthenticationResponse> {

        // The code is sent wrapped in a ZenraRenCodeRequest body.
        val result = safeApiCall(call = {service.postZenraRenCloudCodeAuthentication(
            ZenraRenRequest.ZenraRenCodeRequest(
                rightsCode
            )
        )})

        //リクエスト結果の処理
        when (result) {
            is Result.Success -> Timber.d("Success to post ZenraRenCode data.%s", result.data)
            is Result.Error -> {
                (result.exception as? HttpResponseException)?.apply {
                    // As in the other methods, errors that are not HTTP errors keep their own
                    // message.
                    addMessage("Error getting ZenraRenCode data")
                }
            }
        }

        return result
    }

}
