/*
 * Declares the ZenraRen rights calls: a paged cloud-rights list, a paged album detail, and a code
 * authentication. All three need auth, but the code call has no virtual-calendar parameter.
 */
package jp.zenraren.android.player.data.api.service

import jp.zenraren.android.player.data.api.RequireAuth
import jp.zenraren.android.player.data.api.RequireVirtualCalendar
import jp.zenraren.android.player.data.api.RetrofitApiResponse
import jp.zenraren.android.player.data.api.request.ZenraRenRequest
import jp.zenraren.android.player.data.api.response.ZenraRenResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * ZenraRen 再生権 API
 */
interface ZenraRenRightsService {

    /**
     * Pages through zenraren/cloud_rights with offset and limit query parameters.
     */
    @RequireAuth
    @RequireVirtualCalendar
    @GET("zenraren/cloud_rights")
    suspend fun getZenraRenCloudRightsContentsList(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): RetrofitApiResponse<ZenraRenResponse.CloudRightsContentsListResponse>

    /**
     * Posts to zenraren/albums/{album_id} and returns an AlbumDetailResponse. It carries a body
     * together with offset/limit query parameters.
     */
    @RequireAuth
    @RequireVirtualCalendar
    @POST("zenraren/albums/{album_id}")
    suspend fun postZenraRenCloudRightsContentsList(
        @Path("album_id") albumId: Long,
        @Body request: ZenraRenRequest.ZenraRenAlbumDetailRequest,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): RetrofitApiResponse<ZenraRenResponse.AlbumDetailResponse>

    /**
     * Takes only a ZenraRenCodeRequest body and has no virtual-calendar marker.
     */
    @RequireAuth
    @POST("zenraren/cloud_rights/code")
    suspend fun postZenraRenCloudCodeAuthentication(
        @Body request: ZenraRenRequest.ZenraRenCodeRequest,
    ): RetrofitApiResponse<ZenraRenResponse.CloudCodeAuthenticationResponse>
}
