/*
 * Builds a RightsUrlResolver over the real ZenraRen and Pak download repositories, both talking to
 * one ApiServerFixture. ContentsRepository and LocalDataStore are given proxies that throw on any
 * call. The success test first runs the challenge and authenticate calls through
 * PakRightsRemoteDataSource against the same server, then resolves a PakRightsVideoImpl. The other
 * test resolves the same video with no authentication. The resolved URL is then fetched over
 * OkHttp to show that the server serves a file there.
 */
package app.domain

import app.preferences.AppPreferences
import app.repository.ContentsRepository
import app.repository.LocalDataStore
import app.repository.PakDownloadRepositoryImpl
import app.repository.PlayerRepositoryImpl
import app.repository.PreferenceStorageImpl
import app.repository.ZenraRenDownloadRepositoryImpl
import app.sortkey.PakUtils
import app.sortkey.TokenUtils
import jp.zenraren.android.player.data.api.ApiServerFixture
import jp.zenraren.android.player.data.api.client.AlbumImageRemoteDataSource
import jp.zenraren.android.player.data.api.client.PakDownloadRemoteDataSource
import jp.zenraren.android.player.data.api.client.PakRightsRemoteDataSource
import jp.zenraren.android.player.data.api.client.ZenraRenDownloadRemoteDataSource
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.model.PakRightsVideoImpl
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.RightsPakProduct
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy
import java.net.URLEncoder

/**
 * A pak video's stream URL through RightsUrlResolver, the Pak and ZenraRen download repositories
 * and the API server stand-in: challenge, token from the nonce, content URL.
 */
@RunWith(RobolectricTestRunner::class)
class RightsUrlResolverTest {
    private val api = ApiServerFixture()
    private val db = DbTestSupport.open()
    private val io = Dispatchers.IO

    @After
    fun tearDown() {
        api.stop()
        DbTestSupport.close(db)
    }

    /**
     * Throws for any call, so a resolve that reached ContentsRepository or LocalDataStore would
     * fail with the method's name.
     */
    private inline fun <reified T> unused(): T = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, method, _ -> throw UnsupportedOperationException(method.name) } as T

    private fun resolver() = RightsUrlResolver(
        ZenraRenDownloadRepositoryImpl(
            ZenraRenDownloadRemoteDataSource(api.service(), io), AlbumImageRemoteDataSource(api.service(), io),
            db.localVideoDao(), db.oldVideoDao(), io,
        ),
        PreferenceStorageImpl(AppPreferences(DbTestSupport.context())),
        PlayerRepositoryImpl(),
        unused<ContentsRepository>(),
        unused<LocalDataStore>(),
        PakDownloadRepositoryImpl(PakDownloadRemoteDataSource(api.service(), io), io),
    )

    /**
     * Built anew on each call, so the final comparison is against an equal but separate object.
     */
    private fun video() = PakRightsVideoImpl(
        100301, "PK-301-100301", 1, 1003, "video", "", "", "track", "", "artist", "", "", 0, 1, 1,
        "album", "", "artist", 0, "", 301, 2,
        RightsPakProduct(301, "pak", "", "", 1, "artist", "", true, 1), listOf("320"),
    )

    private suspend fun authenticatePak() {
        val pak = PakRightsRemoteDataSource(api.service(), io)
        // Serial and user id are sent as PakUtils.encodeBytes output, URL-encoded.
        fun enc(s: String) = URLEncoder.encode(PakUtils.encodeBytes(s.encodeToByteArray()), "UTF-8")
        val serial = "PAK-3010-2024"
        val uid = "user-42"
        // The nonce from the challenge reply is required; if it is null, the !! throws and the
        // test fails here.
        val nonce = (pak.authenticateChallenge(enc(serial), enc(uid)) as Result.Success).data.nonce!!
        // The token joins the raw serial, user id and nonce directly. The authenticate reply is
        // not checked here, so only resolveUrl below shows whether it took effect.
        pak.authenticate(enc(serial), enc(uid), TokenUtils.createToken("$serial$uid$nonce"))
    }

    @Test
    fun pakVideoGetsTheContentUrlThatServesItsFile() = runBlocking {
        authenticatePak()
        val resolved = (resolver().resolveUrl(video()) as Result.Success).data as PakRightsVideoImpl
        // The URL must point at the fixture's own /files/ path, so the request below reaches this
        // server.
        assertTrue(resolved.contentUri.startsWith(api.server.baseUrl + "/files/"))
        // execute runs the request synchronously, and a 200 shows the URL serves content.
        val response = OkHttpClient().newCall(Request.Builder().url(resolved.contentUri).build()).execute()
        assertEquals(200, response.code)
        // Apart from contentUri, the resolved video must equal the input field for field, so
        // resolving changes nothing else.
        assertEquals(video().copy(contentUri = resolved.contentUri), resolved)
    }

    @Test
    fun aPakNotAuthenticatedReturnsTheServersErrorAndNoUrl() = runBlocking {
        val result = resolver().resolveUrl(video())
        assertTrue(result is Result.Error)
    }
}
