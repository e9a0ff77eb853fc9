/*
 * Declares the Murket download calls, each scoped by a store identifier path segment and marked
 * @RequireAuth. One call posts for a download token for a track. The other two address a download
 * by that token rather than by track id, reading its status and its URL.
 */
package jp.zenraren.android.player.data.api.service

import jp.zenraren.android.player.data.api.RequireAuth
import jp.zenraren.android.player.data.api.RetrofitApiResponse
import jp.zenraren.android.player.data.api.request.MurketDownloadRequest
import jp.zenraren.android.player.data.api.response.MurketDownloadResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Murket ダウンロード API
 */
interface MurketDownloadService {

    @RequireAuth
    @POST("murket/{store_identifier}/tracks/{track_id}/download_token")
    suspend fun postMurketDownloadRequest(
        @Path("track_id") trackId: Long,
        @Path("store_identifier") storeIdentifier: String,
        @Body request: MurketDownloadRequest.MurketDownloadTokenRequest,
    ): RetrofitApiResponse<MurketDownloadResponse.MurketDownloadTokenResponse>

    /**
     * downloadToken is put into the path, which Retrofit URL-encodes by default.
     */
    @RequireAuth
    @GET("murket/{store_identifier}/downloads/{download_token}/status")
    suspend fun getMurketDownloadStatus(
        @Path("download_token") downloadToken: String,
        @Path("store_identifier") storeIdentifier: String,
    ): RetrofitApiResponse<MurketDownloadResponse.MurketDownloadStatusResponse>

    /**
     * Uses the same token and store identifier as the status call, and differs only in the final
     * path segment.
     */
    @RequireAuth
    @GET("murket/{store_identifier}/downloads/{download_token}/url")
    suspend fun getMurketDownloadUrl(
        @Path("download_token") downloadToken: String,
        @Path("store_identifier") storeIdentifier: String,
    ): RetrofitApiResponse<MurketDownloadResponse.MurketDownloadUrlResponse>
}
