/*
 * Checks ServerUrls.baseUrl for several FrontEnv values, then checks that setting
 * LOCAL_SERVER_PROPERTY makes both baseUrl and ApiUrl.buildUrl use that server instead.
 */
package app.network

import app.mapper.ApiUrl
import app.preferences.FrontEnv
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServerUrlsTest {

    @After
    fun clear() {
        // System properties are shared by the whole JVM, so the override is cleared after each
        // test and cannot leak into later ones.
        System.clearProperty(ApiUrl.LOCAL_SERVER_PROPERTY)
    }

    @Test
    fun eachEnvironmentHasItsOwnHostUnlessTheSettingPointsAtThisMachine() {
        assertEquals("https://player-api-2nd.develop.example/", ServerUrls.baseUrl(FrontEnv.DEVELOP_API_1))
        assertEquals("https://stg-player-api.service.example/", ServerUrls.baseUrl(FrontEnv.STAGE))
        assertEquals("https://player-api.service.example/", ServerUrls.baseUrl(FrontEnv.NONE))

        System.setProperty(ApiUrl.LOCAL_SERVER_PROPERTY, "http://127.0.0.1:8080")
        // The property value has no trailing slash, and baseUrl returns it with one.
        assertEquals("http://127.0.0.1:8080/", ServerUrls.baseUrl(FrontEnv.STAGE))
        // The override also applies to PRODUCT: the path is appended to it and the query pair is
        // joined after "?".
        assertEquals(
            "http://127.0.0.1:8080/albums/7?t=1",
            ApiUrl.buildUrl(FrontEnv.PRODUCT, "albums/7", listOf("t" to "1")),
        )
    }
}
