package jp.zenraren.android.player.data.api

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import apiserver.ApiServerStub
import app.di2.RetrofitFactory
import app.network.RequestHeaderBuilder
import app.network.RequestHeaderInterceptor
import app.network.ServerUrls
import app.network2.NetworkQuery
import app.preferences.AppPreferences
import app.preferences.AppSettings
import app.preferences.FrontEnv
import app.sortkey.CryptoUtil
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import jp.zenraren.android.player.model.AppEnvironment
import okhttp3.OkHttpClient
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import service.config.ApiServer
import java.security.SecureRandom

/**
 * Starts the API server stand-in and builds the app's Retrofit for it, as the app component does:
 * base URL from ServerUrls, the RetrofitApiResponse call adapter, Moshi with the Kotlin adapter,
 * and an OkHttp client with the header, virtual calendar, fixed device id and auth interceptors
 * over the app's settings (AppPreferences).
 */
class ApiServerFixture(
    headers: Map<String, String> = emptyMap(),
    environment: AppEnvironment = AppEnvironment.DEVELOP,
    headerBuilder: ((AppSettings) -> RequestHeaderBuilder)? = null,
) {
    val server = ApiServerStub().start()

    val settings: AppSettings = run {
        // This machine's key and IV for the encrypted settings, drawn fresh.
        val random = SecureRandom()
        fun hex() = ByteArray(16).also(random::nextBytes).joinToString("") { "%02x".format(it) }
        System.setProperty(CryptoUtil.KEY_SETTING, hex())
        System.setProperty(CryptoUtil.IV_SETTING, hex())
        AppPreferences(ApplicationProvider.getApplicationContext())
    }

    val retrofit: Retrofit = run {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        // The device is online: its active network has validated internet.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val fixedHeaders = object : RequestHeaderBuilder {
            override suspend fun headers() = headers
        }
        val client = OkHttpClient.Builder()
            .addInterceptor(RequestHeaderInterceptor(headerBuilder?.invoke(settings) ?: fixedHeaders))
            .addInterceptor(VirtualCalendarInterceptor(environment, settings))
            .addInterceptor(FixedDeviceIdInterceptor(environment, settings))
            .addNetworkInterceptor(AuthInterceptor(environment, ApiServer.DEVELOP.domain))
            .build()
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        RetrofitFactory.createRetrofit(
            ServerUrls.baseUrl(FrontEnv.DEVELOP),
            RetrofitApiResponseAdapterFactory(NetworkQuery(connectivity)),
            MoshiConverterFactory.create(moshi),
            client,
        )
    }

    inline fun <reified S> service(): S = retrofit.create(S::class.java)

    fun stop() {
        server.stop()
        System.clearProperty(CryptoUtil.KEY_SETTING)
        System.clearProperty(CryptoUtil.IV_SETTING)
    }
}
