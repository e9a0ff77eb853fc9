/*
 * Declares the Retrofit calls for the login session: starting and checking auth, logging out,
 * getting an encrypted Recochoku id, and logging into the music store through the magi endpoint.
 * Every method here is marked @RequireAuth, and none is marked for the virtual calendar.
 */
package jp.zenraren.android.player.data.api.service

import jp.zenraren.android.player.data.api.RequireAuth
import jp.zenraren.android.player.data.api.RetrofitApiResponse
import jp.zenraren.android.player.data.api.request.MusicStoreRequest
import jp.zenraren.android.player.data.api.request.RecochokuRequest
import jp.zenraren.android.player.data.api.response.LoginResponse
import jp.zenraren.android.player.data.api.response.RecochokuResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * ログイン認証 API
 */
interface LoginAuthService {

    /**
     * authCallbackUrl is sent as the callback_url query parameter.
     */
    @RequireAuth
    @GET("login/auth")
    suspend fun getLoginAuth(
        @Query("callback_url") authCallbackUrl: String
    ): RetrofitApiResponse<LoginResponse.LoginAuthResponse>

    /**
     * Takes no arguments and returns the same LoginAuthResponse type as getLoginAuth and
     * postLogout.
     */
    @RequireAuth
    @GET("login/status")
    suspend fun getAuthStatus(): RetrofitApiResponse<LoginResponse.LoginAuthResponse>

    /**
     * A POST whose only input is the EncryptIdRequest body.
     */
    @RequireAuth
    @POST("recochoku/encrypt_id")
    suspend fun getEncryptId(
        @Body request: RecochokuRequest.EncryptIdRequest
    ): RetrofitApiResponse<RecochokuResponse.EncryptIdResponse>

    @RequireAuth
    @POST("logout")
    suspend fun postLogout(): RetrofitApiResponse<LoginResponse.LoginAuthResponse>

    /**
     * Unlike the other calls, this one returns LoginResponse.MusicStore rather than
     * LoginAuthResponse.
     */
    @RequireAuth
    @POST("login/musicstore/magi")
    suspend fun loginMusicStoreByMagi(
        @Body request: MusicStoreRequest.MusicStoreVtktRequest
    ): RetrofitApiResponse<LoginResponse.MusicStore>
}
