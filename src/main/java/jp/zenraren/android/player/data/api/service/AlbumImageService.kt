/*
 * Declares the Retrofit call that fetches an album's image URL by album id.
 */
package jp.zenraren.android.player.data.api.service

import jp.zenraren.android.player.data.api.RequireAuth
import jp.zenraren.android.player.data.api.RetrofitApiResponse
import jp.zenraren.android.player.data.api.response.AlbumImageResponse
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * アルバム画像 API
 */
interface AlbumImageService {

    /**
     * Marked for Basic auth; albumId fills the {album_id} path segment.
     */
    @RequireAuth
    @GET("albums/{album_id}/image")
    suspend fun getAlbumImageUrl(@Path("album_id") albumId: Long): RetrofitApiResponse<AlbumImageResponse>
}
