/*
 * Checks that error replies and transport failures reach callers as the app's typed exceptions
 * inside Result.Error. Each test prepares the server through request headers or its data, calls
 * one data source and casts the error to a specific exception type. It then checks the errorId and
 * any extra field taken from the server data. Each test builds its fixture through api(), which
 * records it so the @After method can stop the server and clear the crypto properties.
 */
package jp.zenraren.android.player.data.api

import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import jp.zenraren.android.player.data.api.client.LoginRemoteDataSource
import jp.zenraren.android.player.data.api.client.MurketDownloadRemoteDataSource
import jp.zenraren.android.player.data.api.client.MusicStoreRightsRemoteDataSource
import jp.zenraren.android.player.data.api.client.PakRightsRemoteDataSource
import jp.zenraren.android.player.data.api.client.VersionCheckRemoteDataSource
import jp.zenraren.android.player.data.api.client.ZenraRenRightsRemoteDataSource
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Error replies of the API server stand-in come back from the data sources as the program's own
 * exceptions (AbstractFrontClient.safeApiCall over RetrofitApiResponseCall).
 */
@RunWith(RobolectricTestRunner::class)
class ApiErrorMappingTest {
    private val io = Dispatchers.IO
    private var api: ApiServerFixture? = null

    /**
     * The given pairs become fixed request headers on every call, and the fixture is kept for
     * teardown.
     */
    private fun api(vararg headers: Pair<String, String>) = ApiServerFixture(mapOf(*headers)).also { api = it }

    @After
    fun stop() {
        api?.stop()
    }

    /**
     * Casting a Success throws ClassCastException, which fails the test at the step that should
     * have failed.
     */
    private fun Result<*>.error(): Exception = (this as Result.Error).exception

    @Test
    fun signedOutIsSessionExpiredAndMusicStoreWithoutAuLoginIsTheAuVariant() = runBlocking {
        val api = api()
        // A fresh server has no au login, so the music store list fails with the au variant of
        // session expiry.
        val musicStore = MusicStoreRightsRemoteDataSource(api.service(), io).getMusicStoreCloudRightsContentsList(0, 10)
        assertEquals("msmagi401", (musicStore.error() as SessionExpiredForAuApiResponseExceptionImpl).errorId)

        // The logout must come before the rights call, because only a signed-out session gives
        // COM007.
        LoginRemoteDataSource(api.service(), io).postLogout()
        val rights = ZenraRenRightsRemoteDataSource(api.service(), io).getZenraRenCloudRightsContentsList(0, 10)
        assertEquals("COM007", (rights.error() as SessionExpiredApiResponseExceptionImpl).errorId)
    }

    @Test
    fun anAppOlderThanTheMinimumIsToldToUpdate() = runBlocking {
        // An app version header of 0.9.5 makes the version check reply with a force update error.
        val api = api("x-reco-app-version" to "0.9.5")
        val error = VersionCheckRemoteDataSource(api.service(), io).getVersionCheck().error()
        error as ForceUpdateApiResponseExceptionImpl
        assertEquals("COM000", error.errorId)
        // The update URL in the exception is the one held in the server's data.
        assertEquals(api.server.data.updateUrl, error.forceUpdateUrl)
    }

    @Test
    fun aFourthDeviceOnAMurketStoreHitsTheDeviceLimit() = runBlocking {
        val api = api("x-reco-device-id" to "device-4")
        // Registering three devices on the first store makes device-4 the fourth, so the download
        // request hits the device limit.
        api.server.data.murketStores[0].devices += listOf("device-1", "device-2", "device-3")
        val result = MurketDownloadRemoteDataSource(api.service(), io)
            .postMurketDownloadRequest("tokyo", 100201, "MK-100201", "audio", "wav")
        val error = result.error() as DeviceStatusUpperLimitExceptionImpl
        assertEquals("COM998", error.errorId)
        assertEquals(api.server.data.myPageUrl, error.myPageUrl)
    }

    @Test
    fun aPakNeverAuthenticatedFailsValidation() = runBlocking {
        val api = api()
        // Pak 302 is validated without any earlier challenge or authenticate call.
        val error = PakRightsRemoteDataSource(api.service(), io).validate("302").error()
        assertEquals("PPPKER003API000", (error as PakValidateExceptionImpl).errorId)
    }

    @Test
    fun transportFailuresGetTheirFixedCodes() = runBlocking {
        val api = api()
        val versionCheck = VersionCheckRemoteDataSource(api.service(), io)
        // The server is stopped after the data source is built, so the call meets a refused
        // connection and gets code -11, with a message that names the method.
        api.server.stop()
        val refused = versionCheck.getVersionCheck().error() as HttpResponseException
        assertEquals(-11, refused.errorCode)
        assertTrue(refused.message!!.startsWith("Error getting getVersionCheck data: "))

        val context = ApplicationProvider.getApplicationContext<Context>()
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        // With all networks cleared, the same call gets code -12 instead of -11.
        shadowOf(connectivity).clearAllNetworks()
        val offline = versionCheck.getVersionCheck().error() as HttpResponseException
        assertEquals(-12, offline.errorCode)
    }
}
