/*
 * Declares the Retrofit call that lists in-app notices.
 */
package jp.zenraren.android.player.data.api.service

import jp.zenraren.android.player.data.api.RequireAuth
import jp.zenraren.android.player.data.api.RequireVirtualCalendar
import jp.zenraren.android.player.data.api.RetrofitApiResponse
import jp.zenraren.android.player.data.api.response.AppNoticeResponse
import retrofit2.http.GET

/**
 * アプリのお知らせ API
 */
interface AppNoticeService {

    /**
     * Carries both the auth marker and the virtual-calendar marker, so the request also gets the
     * "t" parameter.
     */
    @RequireAuth
    @RequireVirtualCalendar
    @GET("app/notices")
    suspend fun getAppNotices(): RetrofitApiResponse<List<AppNoticeResponse>>
}
