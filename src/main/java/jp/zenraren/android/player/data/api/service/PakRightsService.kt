/*
 * Declares the PAK rights and authentication calls: album lists and details, product and album
 * image URLs, the challenge, authenticate and validate steps, and the survey flag. All of them
 * need auth. The album-list, cloud-rights, album-detail and validate calls also carry the
 * virtual-calendar parameter; the image, challenge, authenticate and survey calls do not.
 */
package jp.zenraren.android.player.data.api.service

import jp.zenraren.android.player.data.api.RequireAuth
import jp.zenraren.android.player.data.api.RequireVirtualCalendar
import jp.zenraren.android.player.data.api.RetrofitApiResponse
import jp.zenraren.android.player.data.api.request.PakRequest
import jp.zenraren.android.player.data.api.response.PakRightsResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * PAK 再生権・認証 API
 */
interface PakRightsService {

    /**
     * Here pak_id is a String, while other calls bind the same segment as an Int or a Long.
     */
    @RequireAuth
    @RequireVirtualCalendar
    @GET("pak/products/{pak_id}/albums")
    suspend fun getCloudRightsAlbumList(
        @Path("pak_id") pakId: String,
    ): RetrofitApiResponse<PakRightsResponse.PakAlbumListResponse>

    /**
     * Pages through pak/cloud_rights with offset and limit query parameters.
     */
    @RequireAuth
    @RequireVirtualCalendar
    @GET("pak/cloud_rights")
    suspend fun getCloudRightsPakContentsList(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): RetrofitApiResponse<PakRightsResponse.CloudRightsContentsListResponse>

    /**
     * pak_id and album_id are Ints here, and manage_type is an Int query parameter.
     */
    @RequireAuth
    @RequireVirtualCalendar
    @GET("pak/products/{pak_id}/albums/{album_id}")
    suspend fun getCloudRightsAlbumDetail(
        @Path("pak_id") pakProductId: Int,
        @Path("album_id") albumId: Int,
        @Query("manage_type") manageType: Int,
    ): RetrofitApiResponse<PakRightsResponse.PakAlbumDetailResponse>

    /**
     * pak_id is a Long here, and there is no virtual-calendar marker.
     */
    @RequireAuth
    @GET("pak/products/{pak_id}/image")
    suspend fun getPakProductImageUrl(
        @Path("pak_id") pakId: Long,
    ): RetrofitApiResponse<PakRightsResponse.ProductImageUrlResponse>

    /**
     * manageType is a Long here, whereas the album-detail call takes an Int for the same query
     * name.
     */
    @RequireAuth
    @GET("pak/products/{pak_id}/albums/{album_id}/image")
    suspend fun getPakAlbumImageUrl(
        @Path("pak_id") pakId: Long,
        @Path("album_id") albumId: Long,
        @Query("manage_type") manageType: Long,
    ): RetrofitApiResponse<PakRightsResponse.AlbumImageUrlResponse>

    /**
     * A POST whose only input is the ChallengeRequest body; it has no virtual-calendar marker.
     */
    @RequireAuth
    @POST("pak/challenge")
    suspend fun authenticateChallenge(
        @Body request: PakRequest.ChallengeRequest,
    ): RetrofitApiResponse<PakRightsResponse.ChallengeResponse>

    /**
     * Posts an AuthenticateRequest body to pak/authenticate; it has no virtual-calendar marker.
     */
    @RequireAuth
    @POST("pak/authenticate")
    suspend fun authenticate(
        @Body request: PakRequest.AuthenticateRequest,
    ): RetrofitApiResponse<PakRightsResponse.AuthenticateResponse>

    /**
     * Unlike challenge and authenticate, validate carries the virtual-calendar parameter.
     */
    @RequireAuth
    @RequireVirtualCalendar
    @POST("pak/validate")
    suspend fun validate(
        @Body request: PakRequest.ValidateRequest,
    ): RetrofitApiResponse<PakRightsResponse.ValidateResponse>

    /**
     * A GET with no arguments that returns the survey response.
     */
    @RequireAuth
    @GET("pak/survey")
    suspend fun getIsFirstSurvey(): RetrofitApiResponse<PakRightsResponse.IsFirstSurveyResponse>
}
