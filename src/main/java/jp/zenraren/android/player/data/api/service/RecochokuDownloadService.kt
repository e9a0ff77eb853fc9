/*
 * Declares the Recochoku download calls: posting for a track's download URL and calling a
 * status-update URL given in full. Both are marked to send the fixed device id, but only the
 * download-URL call needs auth.
 */
package jp.zenraren.android.player.data.api.service

import jp.zenraren.android.player.data.api.RequireAuth
import jp.zenraren.android.player.data.api.RequireFixedDeviceId
import jp.zenraren.android.player.data.api.RetrofitApiResponse
import jp.zenraren.android.player.data.api.request.RecochokuDownloadRequest
import jp.zenraren.android.player.data.api.response.RecochokuDownloadResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

/**
 * Recochoku ダウンロード API
 */
interface RecochokuDownloadService {

    /**
     * ダウンロード URL と共に返されたステータス更新 URL をそのまま呼ぶ。
     */
    @RequireFixedDeviceId
    @GET
    suspend fun getStatusUpdateUrl(@Url statusUpdateUrl: String?): RetrofitApiResponse<Unit>

    /**
     * Carries both markers, so it gets the auth header and the "x-reco-device-id" header. trackId
     * becomes a path segment.
     */
    @RequireAuth
    @RequireFixedDeviceId
    @POST("recochoku/tracks/{track_id}/download_url")
    suspend fun postRecochokuDownloadUrl(
        @Path("track_id") trackId: Long,
        @Body request: RecochokuDownloadRequest.RecochokuDownloadUrlRequest,
    ): RetrofitApiResponse<RecochokuDownloadResponse.RecochokuDownloadUrlResponse>
}
