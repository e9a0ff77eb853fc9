/*
 * Builds the shared OkHttpClient and a ContentUrlProvider. The client runs header,
 * virtual-calendar and device-id interceptors on every call, plus an auth network interceptor tied
 * to the API domain chosen from the stored front-end environment.
 */
package app.di2

import app.domain.ContentUrlProvider
import app.network.RequestHeaderBuilder
import app.network.RequestHeaderInterceptor
import app.preferences.AppSettings
import app.preferences.BuildChannel
import app.repository.PreferenceStorage
import app.repository.UrlEventSource
import jp.zenraren.android.player.data.api.AuthInterceptor
import jp.zenraren.android.player.data.api.FixedDeviceIdInterceptor
import jp.zenraren.android.player.data.api.VirtualCalendarInterceptor
import jp.zenraren.android.player.model.AppEnvironment
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import service.config.ApiServer
import service.config.TimeConstants
import java.util.concurrent.TimeUnit

object NetworkModule {

    fun provideOkHttpClient(
        settingsRepositoryInterface: PreferenceStorage,
        requestHeaderBuilder: RequestHeaderBuilder,
        appEnvironment: AppEnvironment,
        preferenceStorage: AppSettings
    ): OkHttpClient {
        val logging = HttpLoggingInterceptor().apply {
            // At level NONE the logging interceptor passes requests through without writing
            // anything.
            level = HttpLoggingInterceptor.Level.NONE
        }
        val httpClient = OkHttpClient.Builder().apply {
            // Timeouts, in milliseconds
            val unit = TimeUnit.MILLISECONDS
            // The connect timeout is not set here, so OkHttp's default applies to it.
            readTimeout(TimeConstants.ONE_MINUTE_MILLIS, unit)
            writeTimeout(TimeConstants.ONE_MINUTE_MILLIS, unit)
            // Application interceptors run in the order they are added: logging, then headers,
            // virtual calendar and fixed device id. Each one sees the request as changed by the
            // ones before it.
            interceptors().add(logging)
            interceptors().add(RequestHeaderInterceptor(requestHeaderBuilder))
            interceptors().add(VirtualCalendarInterceptor(appEnvironment, preferenceStorage))
            interceptors().add(FixedDeviceIdInterceptor(appEnvironment, preferenceStorage))
            // API domain for the selected front-end environment
            val apiDomain = when (settingsRepositoryInterface.getFrontEnvironment()) {
                BuildChannel.DEVELOP_API_1 -> ApiServer.DEVELOP_API_1.domain
                BuildChannel.DEVELOP -> ApiServer.DEVELOP.domain
                BuildChannel.STAGE -> ApiServer.STAGE.domain
                BuildChannel.PRODUCT -> ApiServer.PRODUCT.domain
                else -> ApiServer.PRODUCT.domain
            }
            // Network interceptors run after the whole application chain, once for each actual
            // network request, including redirects. So AuthInterceptor sees the final headers.
            networkInterceptors().add(AuthInterceptor(appEnvironment, apiDomain))

        }.build()

        return httpClient
    }

    fun provideWebUseCase(
        appEnvironment: AppEnvironment,
        webRepository: UrlEventSource,
        settingsRepository: PreferenceStorage
    ): ContentUrlProvider {
        return ContentUrlProvider(appEnvironment, webRepository, settingsRepository)

    }
}
