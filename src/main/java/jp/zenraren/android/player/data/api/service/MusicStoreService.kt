/*
 * Declares the Music Store rights calls: a paged cloud-rights list and a paged album detail. Both
 * are marked for auth and the virtual-calendar parameter.
 */
package jp.zenraren.android.player.data.api.service

import jp.zenraren.android.player.data.api.RequireAuth
import jp.zenraren.android.player.data.api.RequireVirtualCalendar
import jp.zenraren.android.player.data.api.RetrofitApiResponse
import jp.zenraren.android.player.data.api.request.MusicStoreRequest
import jp.zenraren.android.player.data.api.response.MusicStoreResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Music Store 再生権 API
 */
interface MusicStoreService {

    /**
     * Pages through musicstore/cloud_rights with offset and limit query parameters.
     */
    @RequireAuth
    @RequireVirtualCalendar
    @GET("musicstore/cloud_rights")
    suspend fun getMusicStoreCloudRightsContentsLatestList(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): RetrofitApiResponse<MusicStoreResponse.CloudRightsContentsListResponse>

    /**
     * A POST that carries both a request body and offset/limit query parameters; albumId is a Long
     * path segment.
     */
    @RequireAuth
    @RequireVirtualCalendar
    @POST("musicstore/albums/{album_id}")
    suspend fun postMusicStoreAlbumDetail(
        @Path("album_id") albumId: Long,
        @Body request: MusicStoreRequest.MusicStoreAlbumDetailRequest,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): RetrofitApiResponse<MusicStoreResponse.AlbumDetailResponse>
}
