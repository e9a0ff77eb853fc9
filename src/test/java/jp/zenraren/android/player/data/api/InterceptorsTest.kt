/*
 * Checks what the OkHttp interceptors from the app's setup add to requests, by reading the headers
 * and request lines that the server records. Three tests share a fixture that sends a fixed app
 * version and device id. The last test builds its own fixture with BaseRequestHeaderBuilder over a
 * real database, so its headers come from settings and the login table. Changes made through
 * api.settings affect the next request without rebuilding Retrofit.
 */
package jp.zenraren.android.player.data.api

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.di.DatabaseModule
import app.network.BaseRequestHeaderBuilder
import jp.zenraren.android.player.data.db.entity.LoginEntity
import jp.zenraren.android.player.data.api.client.AppNoticesRemoteDataSource
import jp.zenraren.android.player.data.api.client.RecochokuDownloadRemoteDataSource
import jp.zenraren.android.player.data.api.client.RecochokuRightsRemoteDataSource
import jp.zenraren.android.player.data.db.AppDatabase
import jp.zenraren.android.player.data.api.client.VersionCheckRemoteDataSource
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Locale

/**
 * What the app's interceptors put on the requests that reach the API server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class InterceptorsTest {
    private var fixture: ApiServerFixture? = null
    /**
     * The fixture is lazy, so the last test, which builds its own, does not start a second server.
     * fixture holds whichever one was built, for teardown.
     */
    private val api by lazy { ApiServerFixture(mapOf("x-reco-app-version" to "1.0", "x-reco-device-id" to "device-1")).also { fixture = it } }
    private val io = Dispatchers.IO

    @After
    fun stop() {
        fixture?.stop()
    }

    @Test
    fun developServerGetsBasicAuthOnlyOnEndpointsThatRequireIt() = runBlocking {
        VersionCheckRemoteDataSource(api.service(), io).getVersionCheck() as Result.Success
        // The expected header is Basic followed by the Base64 of the develop credentials.
        val basic = "Basic " + Base64.getEncoder().encodeToString("YOUR_USERNAME:YOUR_PASSWORD".toByteArray())
        assertEquals(basic, api.server.lastHeaders["Authorization"])
        assertEquals("1.0", api.server.lastHeaders["X-reco-app-version"])

        val download = RecochokuDownloadRemoteDataSource(api.service(), io)
        val urls = (download.postRecochokuDownloadUrl(100101, "RC-100101", "music", "track", "high", 1001)
            as Result.Success).data
        // The single download is marked as served so that the status update call succeeds. That
        // endpoint must arrive without an Authorization header.
        api.server.data.downloads.values.single().served = true
        download.getStatusUpdateUrl(urls.statusUpdateUrl) as Result.Success
        assertFalse(api.server.lastHeaders.containsKey("Authorization"))
    }

    @Test
    fun inDevelopTheVirtualDateReachesTheServerOnlyWhileSwitchedOn() = runBlocking {
        val notices = AppNoticesRemoteDataSource(api.service(), io)
        // With a virtual time set but the switch off, the server filters by the real date and
        // returns only notice 2.
        api.settings.virtualDatetime = SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN).parse("20240107120000")!!.time
        assertEquals(listOf(2L), (notices.getAppNotices() as Result.Success).data.map { it.id })

        api.settings.virtualDatetimeEnabled = true
        // Once the switch is on, the date is sent as t=20240107120000 and notices 1 and 2 both
        // come back.
        assertEquals(listOf(1L, 2L), (notices.getAppNotices() as Result.Success).data.map { it.id })
        assertEquals("GET /app/notices?t=20240107120000", api.server.requests.last())
    }

    @Test
    fun inDevelopTheFixedDeviceIdReplacesTheDeviceIdOnRecochokuEndpointsOnly() = runBlocking {
        // Setting only the id is enough, because the switch starts on, so Recochoku rights get
        // fixed-123 while the version check keeps device-1.
        api.settings.fixedDeviceId = "fixed-123"
        RecochokuRightsRemoteDataSource(api.service(), io).getRecochokuCloudRightsContentsList(0, 1) as Result.Success
        assertEquals("fixed-123", api.server.lastHeaders["X-reco-device-id"])
        VersionCheckRemoteDataSource(api.service(), io).getVersionCheck() as Result.Success
        assertEquals("device-1", api.server.lastHeaders["X-reco-device-id"])

        // With the switch off, Recochoku requests fall back to the device id from the fixed
        // headers.
        api.settings.fixedDeviceIdEnabled = false
        RecochokuRightsRemoteDataSource(api.service(), io).getRecochokuCloudRightsContentsList(0, 1) as Result.Success
        assertEquals("device-1", api.server.lastHeaders["X-reco-device-id"])
    }

    @Test
    fun baseHeadersCarryTheDeviceIdAppVersionAndTheSessionsOfTheLoginTable() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The cached instance is cleared so that createAppDatabase builds a fresh database. It is
        // cleared again at the end so later tests do not get this closed one.
        AppDatabase.instance = null
        val db = DatabaseModule.createAppDatabase(context)
        // The builder receives the fixture's settings, so the androidId set below feeds the device
        // id header.
        val api = ApiServerFixture(headerBuilder = { settings ->
            BaseRequestHeaderBuilder(Dispatchers.IO, context, db.loginDao(), settings)
        }).also { fixture = it }
        // The insert runs on Dispatchers.IO because Room rejects main-thread queries by default.
        withContext(Dispatchers.IO) {
            // A login row for service 2 produces a session header whose name ends in that service
            // id.
            db.loginDao().insert(LoginEntity(2, "reco-session-key", 1, "acct", "a@example.com", 0))
        }
        api.settings.androidId = "android-9"
        VersionCheckRemoteDataSource(api.service(), io).getVersionCheck() as Result.Success
        val headers = api.server.lastHeaders
        assertEquals("android-9", headers["X-reco-device-id"])
        assertEquals("reco-session-key", headers["X-reco-session-2"])
        // The app version header is expected to be the package's versionName.
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        assertEquals(version, headers["X-reco-app-version"])
        db.close()
        AppDatabase.instance = null
    }
}
