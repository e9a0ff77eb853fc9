/*
 * Declares the Murket rights calls: listing stores, listing cloud-rights contents per store or as
 * latests, posting for a release's detail, and deleting a user's devices from a store. All calls
 * need auth. The content and detail calls also carry the virtual-calendar parameter, but the store
 * list and the device delete do not. List calls page with offset and limit query parameters.
 */
package jp.zenraren.android.player.data.api.service

import jp.zenraren.android.player.data.api.RequireAuth
import jp.zenraren.android.player.data.api.RequireVirtualCalendar
import jp.zenraren.android.player.data.api.RetrofitApiResponse
import jp.zenraren.android.player.data.api.request.MurketRequest
import jp.zenraren.android.player.data.api.response.MurketResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Murket 再生権 API
 */
interface MurketRightsService {

    /**
     * Has no virtual-calendar marker, unlike the content calls below.
     */
    @RequireAuth
    @GET("murket/stores")
    suspend fun getMurketStoreList(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): RetrofitApiResponse<MurketResponse.StoreListResponse>

    /**
     * storeId is an Int here and in deleteDevUserDevices.
     */
    @RequireAuth
    @RequireVirtualCalendar
    @GET("murket/stores/{store_id}/cloud_rights")
    suspend fun getMurketStoreCloudRightscContentsList(
        @Path("store_id") storeId: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): RetrofitApiResponse<MurketResponse.CloudRightsContentsListResponse>

    @RequireAuth
    @RequireVirtualCalendar
    @GET("murket/cloud_rights/latests")
    suspend fun getMurketStoreCloudRightsContentsLatestList(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("video_spec_class") videoSpecClass: String?,
    ): RetrofitApiResponse<MurketResponse.CloudRightsContentsLatestsListResponse>

    /**
     * Sends a body and offset/limit query parameters together on a POST. releaseId is a String
     * path segment.
     */
    @RequireAuth
    @RequireVirtualCalendar
    @POST("murket/releases/{release_id}")
    suspend fun postMurketAlbumDetail(
        @Path("release_id") releaseId: String,
        @Body request: MurketRequest.MurketAlbumDetailRequest,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): RetrofitApiResponse<MurketResponse.AlbumDetailResponse>

    /**
     * 開発用: ストアに登録された利用者の端末を消す。
     */
    @RequireAuth
    @DELETE("murket/stores/{store_id}/user_devices")
    suspend fun deleteDevUserDevices(
        @Path("store_id") storeId: Int,
    ): RetrofitApiResponse<MurketResponse.DeleteUserDevicesResponse>
}
