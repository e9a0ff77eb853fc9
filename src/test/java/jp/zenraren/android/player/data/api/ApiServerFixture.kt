package jp.zenraren.android.player.data.api

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import apiserver.ApiServerStub
import app.di2.ApiServiceModule
import app.di2.NetworkModule
import app.network.RequestHeaderBuilder
import app.network2.NetworkQuery
import app.preferences.AppPreferences
import app.preferences.AppSettings
import app.preferences.FrontEnv
import app.repository.PreferenceStorage
import app.sortkey.CryptoUtil
import jp.zenraren.android.player.model.AppEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit
import java.lang.reflect.Proxy
import java.security.SecureRandom

/**
 * Starts the API server stand-in and builds the app's Retrofit for it through the app's own
 * setup: NetworkModule's OkHttp client (header, virtual calendar, fixed device id and auth
 * interceptors over the app's settings, AppPreferences) and ApiServiceModule's Retrofit (base URL
 * for the front environment, Moshi with the Kotlin adapter, the RetrofitApiResponse call adapter).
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
        val connectivity = goOnline(context)
        val fixedHeaders = object : RequestHeaderBuilder {
            override suspend fun headers() = headers
        }
        // The settings repository as far as the network setup reads it: the front environment.
        val settingsRepository = Proxy.newProxyInstance(
            PreferenceStorage::class.java.classLoader, arrayOf(PreferenceStorage::class.java)
        ) { _, method, _ ->
            if (method.name == "getFrontEnvironment") FrontEnv.DEVELOP else throw UnsupportedOperationException(method.name)
        } as PreferenceStorage
        val client = NetworkModule.provideOkHttpClient(
            settingsRepository, headerBuilder?.invoke(settings) ?: fixedHeaders, environment, settings
        )
        ApiServiceModule.provideRetrofit(
            settingsRepository, RetrofitApiResponseAdapterFactory(NetworkQuery(connectivity)), client
        )
    }

    inline fun <reified S> service(): S = retrofit.create(S::class.java)

    fun stop() {
        server.stop()
        System.clearProperty(CryptoUtil.KEY_SETTING)
        System.clearProperty(CryptoUtil.IV_SETTING)
    }
}

/** The device is online: its active network has validated internet. */
fun goOnline(context: Context): ConnectivityManager {
    val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    return connectivity
}
