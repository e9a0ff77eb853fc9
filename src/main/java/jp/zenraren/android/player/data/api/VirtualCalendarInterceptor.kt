package jp.zenraren.android.player.data.api

import app.preferences.AppSettings
import jp.zenraren.android.player.model.AppEnvironment
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class VirtualCalendarInterceptor(
    private val appEnvironment: AppEnvironment,
    private val preferenceStorage: AppSettings
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val isVirtualDatetimeEnabled = preferenceStorage.virtualDatetimeEnabled
        // virtualDatetime is read as epoch milliseconds. When it is null, the current time is used.
        var virtualCalendar = preferenceStorage.virtualDatetime ?: System.currentTimeMillis()
        val virtualDate = Date(virtualCalendar)
        var virtualDateStr =
            try {
                // Formats a 14-digit timestamp in the default time zone. On failure, the exception
                // text is sent instead.
                SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN).format(virtualDate)
            } catch (e: Exception) {
                e.toString()
            }
        var original = chain.request()
        val origMethod = original.tag(Invocation::class.java)?.method()
        val requireVirtualCalendar = origMethod?.getAnnotation(RequireVirtualCalendar::class.java)
        // "t" is added only in develop builds, for methods annotated with RequireVirtualCalendar,
        // while the virtual date and time is on.
        if (appEnvironment.isDevelop() && requireVirtualCalendar != null && isVirtualDatetimeEnabled) {
            val newUrl = original.url.newBuilder()
                .addQueryParameter("t", virtualDateStr)
                .build()
            original = original.newBuilder()
                .url(newUrl)
                .build()
        }
        return chain.proceed(original)
    }
}
