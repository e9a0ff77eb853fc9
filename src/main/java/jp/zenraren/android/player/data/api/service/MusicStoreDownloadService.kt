/*
 * Declares the MusicStore download calls: one posts for a track's download URL, and the other
 * calls a status-update URL given in full. Only the download-URL call is marked @RequireAuth.
 */
package jp.zenraren.android.player.data.api.service

import jp.zenraren.android.player.data.api.RequireAuth
import jp.zenraren.android.player.data.api.RetrofitApiResponse
import jp.zenraren.android.player.data.api.request.MusicStoreDownloadRequest
import jp.zenraren.android.player.data.api.response.MusicStoreDownloadResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

/**
 * MusicStore ダウンロード API
 */
interface MusicStoreDownloadService {

    /**
     * ダウンロード URL と共に返されたステータス更新 URL をそのまま呼ぶ。
     */
    @GET
    suspend fun getStatusUpdateUrl(@Url statusUpdateUrl: String?): RetrofitApiResponse<Unit>

    /**
     * trackId becomes a path segment, while the request object is serialized as the body by the
     * Retrofit instance's converter.
     */
    @RequireAuth
    @POST("musicstore/tracks/{track_id}/download_url")
    suspend fun postMusicStoreDownloadUrl(
        @Path("track_id") trackId: Long,
        @Body request: MusicStoreDownloadRequest.MusicStoreDownloadUrlRequest,
    ): RetrofitApiResponse<MusicStoreDownloadResponse.MusicStoreDownloadUrlResponse>
}
