/*
 * Declares the Recochoku rights calls: decoding a mail address, listing cloud-rights contents, and
 * posting for an album's detail. The list and detail calls are marked for auth, the
 * virtual-calendar parameter and the fixed device id. The mail-address call is marked for auth
 * only.
 */
package jp.zenraren.android.player.data.api.service

import jp.zenraren.android.player.data.api.RequireAuth
import jp.zenraren.android.player.data.api.RequireFixedDeviceId
import jp.zenraren.android.player.data.api.RequireVirtualCalendar
import jp.zenraren.android.player.data.api.RetrofitApiResponse
import jp.zenraren.android.player.data.api.request.RecochokuRequest
import jp.zenraren.android.player.data.api.response.RecochokuResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Recochoku 再生権 API
 */
interface RecochokuRightsService {

    @RequireAuth
    @POST("recochoku/mail_address")
    suspend fun decodeMailAddress(
        @Body request: RecochokuRequest.RecochokuDecodeMailAddress,
    ): RetrofitApiResponse<RecochokuResponse.MailAddressResponse>

    /**
     * Pages through recochoku/cloud_rights with offset and limit query parameters.
     */
    @RequireAuth
    @RequireVirtualCalendar
    @RequireFixedDeviceId
    @GET("recochoku/cloud_rights")
    suspend fun getCloudRightsRecochokuContentsList(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): RetrofitApiResponse<RecochokuResponse.CloudRightsContentsListResponse>

    /**
     * A POST that carries a body and offset/limit query parameters; albumId is a Long path
     * segment.
     */
    @RequireAuth
    @RequireVirtualCalendar
    @RequireFixedDeviceId
    @POST("recochoku/albums/{album_id}")
    suspend fun postRecochokuAlbumDetail(
        @Path("album_id") albumId: Long,
        @Body request: RecochokuRequest.RecochokuAlbumDetailRequest,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): RetrofitApiResponse<RecochokuResponse.AlbumDetailResponse>
}
