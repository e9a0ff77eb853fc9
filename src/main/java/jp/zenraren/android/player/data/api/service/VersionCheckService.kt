/*
 * Declares the Retrofit call that checks the app version.
 */
package jp.zenraren.android.player.data.api.service

import jp.zenraren.android.player.data.api.RequireAuth
import jp.zenraren.android.player.data.api.RetrofitApiResponse
import jp.zenraren.android.player.data.api.response.VersionCheckResponse
import retrofit2.http.GET

/**
 * バージョンチェック API
 */
interface VersionCheckService {

    /**
     * A GET with no arguments that is marked for auth only.
     */
    @RequireAuth
    @GET("app/version_check")
    suspend fun getVersionCheck(): RetrofitApiResponse<VersionCheckResponse>
}
