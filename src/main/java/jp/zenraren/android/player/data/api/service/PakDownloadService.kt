/*
 * Declares the PAK download calls. All of them are POSTs under pak/{type}/download and are marked
 * @RequireAuth: getting a download URL, posting a challenge, and updating a status. The type path
 * segment is passed through as given.
 */
package jp.zenraren.android.player.data.api.service

import jp.zenraren.android.player.data.api.RequireAuth
import jp.zenraren.android.player.data.api.RetrofitApiResponse
import jp.zenraren.android.player.data.api.request.PakDownloadRequest
import jp.zenraren.android.player.data.api.response.PakDownloadResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * PAK ダウンロード API（type はダウンロードする内容の種類）
 */
interface PakDownloadService {

    /**
     * A POST despite the get prefix; its input goes in the PakDownloadUrlRequest body.
     */
    @RequireAuth
    @POST("pak/{type}/download/url")
    suspend fun getPakDownloadUrl(
        @Path("type") type: String,
        @Body request: PakDownloadRequest.PakDownloadUrlRequest,
    ): RetrofitApiResponse<PakDownloadResponse.PakDownloadUrlResponse>

    /**
     * Shares the type segment with the other two calls and takes a PakDownloadChallengeRequest
     * body.
     */
    @RequireAuth
    @POST("pak/{type}/download/challenge")
    suspend fun postPakDownloadChallenge(
        @Path("type") type: String,
        @Body request: PakDownloadRequest.PakDownloadChallengeRequest,
    ): RetrofitApiResponse<PakDownloadResponse.PakDownloadChallengeResponse>

    /**
     * Takes a PakDownloadStatusUpdateRequest body and returns a matching status-update response.
     */
    @RequireAuth
    @POST("pak/{type}/download/status")
    suspend fun postPakDownloadStatusUpdate(
        @Path("type") type: String,
        @Body request: PakDownloadRequest.PakDownloadStatusUpdateRequest,
    ): RetrofitApiResponse<PakDownloadResponse.PakDownloadStatusUpdateResponse>
}
