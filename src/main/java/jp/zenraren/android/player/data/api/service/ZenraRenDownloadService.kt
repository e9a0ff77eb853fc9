/*
 * Declares the ZenraRen download calls: posting for a track's download URL and calling a
 * status-update URL given in full. ZenraRenDownloadRemoteDataSource wraps both of these calls.
 */
package jp.zenraren.android.player.data.api.service

import jp.zenraren.android.player.data.api.RequireAuth
import jp.zenraren.android.player.data.api.RetrofitApiResponse
import jp.zenraren.android.player.data.api.request.ZenraRenDownloadRequest
import jp.zenraren.android.player.data.api.response.ZenraRenDownloadResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

/**
 * ZenraRen ダウンロード API
 */
interface ZenraRenDownloadService {

    /**
     * ダウンロード URL と共に返されたステータス更新 URL をそのまま呼ぶ。
     */
    @GET
    suspend fun getStatusUpdateUrl(@Url statusUpdateUrl: String?): RetrofitApiResponse<Unit>

    @RequireAuth
    @POST("zenraren/tracks/{track_id}/download_url")
    suspend fun postZenraRenDownloadUrl(
        @Path("track_id") trackId: Long,
        @Body request: ZenraRenDownloadRequest.ZenraRenDownloadUrlRequest,
    ): RetrofitApiResponse<ZenraRenDownloadResponse.ZenraRenDownloadUrlResponse>
}
