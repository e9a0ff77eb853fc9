package jp.zenraren.android.player.data.api

import jp.zenraren.android.player.data.api.client.RecochokuDownloadRemoteDataSource
import jp.zenraren.android.player.data.api.client.VersionCheckRemoteDataSource
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Base64

/**
 * What the app's interceptors put on the requests that reach the API server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class InterceptorsTest {
    private val api = ApiServerFixture(mapOf("x-reco-app-version" to "5.1.0"))
    private val io = Dispatchers.IO

    @After
    fun stop() = api.stop()

    @Test
    fun developServerGetsBasicAuthOnlyOnEndpointsThatRequireIt() = runBlocking {
        VersionCheckRemoteDataSource(api.service(), io).getVersionCheck() as Result.Success
        val basic = "Basic " + Base64.getEncoder().encodeToString("YOUR_USERNAME:YOUR_PASSWORD".toByteArray())
        assertEquals(basic, api.server.lastHeaders["Authorization"])
        assertEquals("5.1.0", api.server.lastHeaders["X-reco-app-version"])

        val download = RecochokuDownloadRemoteDataSource(api.service(), io)
        val urls = (download.postRecochokuDownloadUrl(100101, "RC-100101", "music", "track", "high", 1001)
            as Result.Success).data
        api.server.data.downloads.values.single().served = true
        download.getStatusUpdateUrl(urls.statusUpdateUrl) as Result.Success
        assertFalse(api.server.lastHeaders.containsKey("Authorization"))
    }
}
