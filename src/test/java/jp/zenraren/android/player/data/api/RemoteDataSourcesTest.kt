/*
 * Runs each store's flow end to end: the data source, the app's Retrofit and OkHttp setup, the
 * test server, and back as a typed Result. Each test calls the data sources in the order the
 * server requires: login before listing, challenge before authenticate, and request before
 * download. It unwraps each step with value() and checks both the returned data and the state the
 * server records. Download URLs are fetched with a plain OkHttpClient and compared against the
 * server's file data.
 */
package jp.zenraren.android.player.data.api

import app.sortkey.PakUtils
import app.sortkey.SortKeyHelper
import app.sortkey.TokenUtils
import jp.zenraren.android.player.data.api.client.AlbumImageRemoteDataSource
import jp.zenraren.android.player.data.api.client.AppNoticesRemoteDataSource
import jp.zenraren.android.player.data.api.client.LoginMusicStoreRemoteDataSource
import jp.zenraren.android.player.data.api.client.LoginRemoteDataSource
import jp.zenraren.android.player.data.api.client.MurketDownloadRemoteDataSource
import jp.zenraren.android.player.data.api.client.MurketRightsRemoteDataSource
import jp.zenraren.android.player.data.api.client.MusicStoreDownloadRemoteDataSource
import jp.zenraren.android.player.data.api.client.MusicStoreRightsRemoteDataSource
import jp.zenraren.android.player.data.api.client.PakDownloadRemoteDataSource
import jp.zenraren.android.player.data.api.client.PakRightsRemoteDataSource
import jp.zenraren.android.player.data.api.client.RecochokuDownloadRemoteDataSource
import jp.zenraren.android.player.data.api.client.RecochokuRightsRemoteDataSource
import jp.zenraren.android.player.data.api.client.VersionCheckRemoteDataSource
import jp.zenraren.android.player.data.api.client.ZenraRenDownloadRemoteDataSource
import jp.zenraren.android.player.data.api.client.ZenraRenRightsRemoteDataSource
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URLEncoder
import java.util.Base64

/**
 * Each store job through its *RemoteDataSource, the app's Retrofit and OkHttp setup, to the API
 * server stand-in and back as a typed Result.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteDataSourcesTest {
    private val api = ApiServerFixture(mapOf("x-reco-device-id" to "device-1", "x-reco-app-version" to "1.0"))
    private val io = Dispatchers.IO

    @After
    fun stop() = api.stop()

    /**
     * An Error becomes an AssertionError with the server's exception as its cause, so a failure
     * points to the failing step.
     */
    private fun <T : Any> Result<T>.value(): T {
        if (this is Result.Error) throw AssertionError("expected Success", exception)
        return (this as Result.Success).data
    }

    /**
     * The plain client has none of the app's interceptors, so a download URL must work without the
     * app headers.
     */
    private fun fetch(url: String) = OkHttpClient().newCall(Request.Builder().url(url).build()).execute()

    @Test
    fun recochokuRightsPageAndAlbumDetailThenDownloadServesTheFileAndTakesTheStatusUpdate() = runBlocking {
        val rights = RecochokuRightsRemoteDataSource(api.service(), io)
        // Offset 1 and limit 2 skip the first right and return RC-100202 then RC-100101. The
        // recorded request line shows that both values reached the server.
        val page = rights.getRecochokuCloudRightsContentsList(1, 2).value()
        assertEquals(listOf("RC-100202", "RC-100101"), page.rightsList.map { it.rightsNum })
        assertTrue(api.server.requests.last().startsWith("GET /recochoku/cloud_rights?offset=1&limit=2"))

        val detail = rights.postRecochokuAlbumDetail(1001, "RC-100101", 0, 10).value()
        // The detail for album 1001 lists tracks 1 to 4 in order.
        assertEquals(listOf(1, 2, 3, 4), detail.recochokuAlbumDetailCloudRightsList.map { it.track?.trackNumber })
        assertEquals("Blue Hour", detail.recochokuAlbumDetailCloudRightsList[0].album?.albumName)

        val download = RecochokuDownloadRemoteDataSource(api.service(), io)
        val urls = download.postRecochokuDownloadUrl(100102, "RC-100102", "music", "track", "high", 1001).value()
        // The fetched bytes must match the server's file for track 100102, which starts with RIFF.
        val file = fetch(urls.downloadUrl!!).body!!.bytes()
        assertArrayEquals(api.server.data.trackFile(100102), file)
        assertEquals("RIFF", String(file, 0, 4))
        assertTrue(download.getStatusUpdateUrl(urls.statusUpdateUrl) is Result.Success)
        // Only the status update marks the single download as completed.
        assertTrue(api.server.data.downloads.values.single().completed)
    }

    @Test
    fun musicStoreNeedsTheAuLoginThenListsAndDownloads() = runBlocking {
        // Music store calls fail without the au login, so the login must come first.
        LoginMusicStoreRemoteDataSource(api.service(), io).loginMusicStoreByMagi("vtkt-123").value()
        val rights = MusicStoreRightsRemoteDataSource(api.service(), io)
        val list = rights.getMusicStoreCloudRightsContentsList(0, 20).value()
        assertEquals(3, list.rightsList.size)
        // Offset 0 and limit 2 return the first two tracks of album 1003.
        val detail = rights.postMusicStoreAlbumDetail(1003, "MS-100301", 0, 2).value()
        assertEquals(listOf("Neon", "Steam"), detail.musicStoreAlbumDetailCloudRightsList.map { it.track?.trackName })

        val download = MusicStoreDownloadRemoteDataSource(api.service(), io)
        val urls = download.postMusicStoreDownloadUrl(100303, "MS-100303", "music", "track", "high", 1003).value()
        assertEquals(200, fetch(urls.downloadUrl!!).code)
        assertTrue(download.getStatusUpdateUrl(urls.statusUpdateUrl!!) is Result.Success)
    }

    @Test
    fun zenraRenCodeAddsARightThatTheListAndDownloadThenKnow() = runBlocking {
        val rights = ZenraRenRightsRemoteDataSource(api.service(), io)
        assertEquals(1, rights.getZenraRenCloudRightsContentsList(0, 20).value().rightsList.size)
        // Authenticating a code adds a right, so the list grows from 1 to 2. Using the same code a
        // second time fails with ZR001.
        val code = rights.postZenraRenCloudCodeAuthentication("ZRCODE100402").value()
        assertEquals("Noon", code.track?.trackName)
        assertEquals(2, rights.getZenraRenCloudRightsContentsList(0, 20).value().rightsList.size)
        val again = rights.postZenraRenCloudCodeAuthentication("ZRCODE100402") as Result.Error
        assertEquals("ZR001", (again.exception as ApiResponseExceptionImpl).errorId)

        val urls = ZenraRenDownloadRemoteDataSource(api.service(), io)
            .postZenraRenDownloadUrl(100402, "ZR-100402", 1004, "music", "high").value()
        assertEquals(api.server.data.trackFile(100402).size, fetch(urls.downloadUrl!!).body!!.bytes().size)
    }

    @Test
    fun murketStoresRightsAndTheTokenThatBecomesDownloadable() = runBlocking {
        val rights = MurketRightsRemoteDataSource(api.service(), io)
        assertEquals(listOf("tokyo", "osaka"), rights.getMurketStoreList(0, 10).value().murketStoreList.map { it.storeIdentifier })
        // Store 11 has two detail entries.
        assertEquals(2, rights.getMurketCloudRightsContentsList(11, 0, 10).value().detailList.size)
        // The latest list is filtered by the video file class and limited to 1, which yields the
        // osaka item.
        val latest = rights.getMurketCloudRightsContentsLatestsList(0, 1, "video").value().latestList.single()
        assertEquals("video", latest.track?.fileSpecClass)
        assertEquals("osaka", latest.storeIdentifier)
        assertEquals(3, rights.postMurketAlbumDetail("1003", 12, 0, 10, null).value().murketAlbumDetailCloudRightsList.size)

        val download = MurketDownloadRemoteDataSource(api.service(), io)
        val token = download.postMurketDownloadRequest("tokyo", 100201, "MK-100201", "audio", "wav").value().downloadToken!!
        // Two identical polls give false and then true, so the server advances the token's state
        // on each poll.
        assertEquals(false, download.getMurketDownloadStatus("tokyo", token).value().isDownloadable)
        assertEquals(true, download.getMurketDownloadStatus("tokyo", token).value().isDownloadable)
        val url = download.getMurketDownloadUrl("tokyo", token).value().url!!
        assertEquals(200, fetch(url).code)
        // Deleting devices for store 11 removes one device.
        assertEquals("1 devices deleted", rights.deleteDevUserDevices(11).value().message)
    }

    @Test
    fun pakChallengeAuthenticateValidateThenRightsAndDownload() = runBlocking {
        val pak = PakRightsRemoteDataSource(api.service(), io)
        // Serial code and uid are encoded as PakRightsInteractor encodes them.
        fun enc(s: String) = URLEncoder.encode(PakUtils.encodeBytes(s.encodeToByteArray()), "UTF-8")
        val serial = "PAK-3010-2024"
        val uid = "user-42"
        val nonce = pak.authenticateChallenge(enc(serial), enc(uid)).value().nonce!!
        // A token of 64 zeros is rejected. Each challenge issues a new nonce, so the correct token
        // is built from a second challenge.
        val wrong = pak.authenticate(enc(serial), enc(uid), "0".repeat(64)) as Result.Error
        assertEquals("PPPKER002API000", (wrong.exception as ApiResponseExceptionImpl).errorId)

        val nonce2 = pak.authenticateChallenge(enc(serial), enc(uid)).value().nonce!!
        assertTrue(nonce != nonce2)
        // The token is TokenUtils.createToken over the serial, uid and latest nonce joined with no
        // separator.
        val auth = pak.authenticate(enc(serial), enc(uid), TokenUtils.createToken("$serial$uid$nonce2")).value()
        assertEquals(301, auth.product?.pakId)
        assertEquals(true, auth.isNewAuth)
        // Validation succeeds only after this authentication, unlike the never-authenticated pak
        // in ApiErrorMappingTest.
        assertEquals(true, pak.validate("301").value().valid)

        assertEquals(listOf(301), pak.getPakRightsList(0, 10).value().rightsList.map { it.pakId })
        val albums = pak.fetchRightsAlbumList("301").value().albums
        assertEquals(listOf("1001", "1003"), albums.map { it.albumId })
        val detail = pak.fetchRightsAlbumDetail("301", "1003", 2).value()
        assertEquals(3, detail.contents.size)
        assertTrue(pak.getPakAlbumImageUrl("301", "1003", 2).value().endsWith("/images/1003.png"))

        val download = PakDownloadRemoteDataSource(api.service(), io)
        val challenge = download.postPakDownloadChallenge("music", 301, 2, 1003, 100301, "PK-301-100301", "320").value()
        // Prefixing x to the nonce makes the token wrong, giving PPPKER004API001. A new challenge
        // is then needed for the valid token.
        val wrongToken = download.getPakDownloadUrl("music", 301, 2, 1003, 100301, "PK-301-100301", "320", "x" + challenge.nonce)
        assertEquals("PPPKER004API001", ((wrongToken as Result.Error).exception as ApiResponseExceptionImpl).errorId)
        val again = download.postPakDownloadChallenge("music", 301, 2, 1003, 100301, "PK-301-100301", "320").value()
        // The valid token is built by SortKeyHelper.build from the rights number and the new
        // nonce.
        val token = SortKeyHelper.build("PK-301-100301", again.nonce!!)
        val url = download.getPakDownloadUrl("music", 301, 2, 1003, 100301, "PK-301-100301", "320", token)
            .value().contentUrl!!
        assertEquals(200, fetch(url).code)
        assertEquals(true, download.postPakDownloadStatusUpdate("music", 301, 2, 1003, 100301, "PK-301-100301", "320", true)
            .value().success)
    }

    @Test
    fun loginStandInSignsOutAndInAndDecodesTheMail() = runBlocking {
        val login = LoginRemoteDataSource(api.service(), io)
        // The server starts signed in with login 1, and the encoded mail address is decoded
        // through a separate call.
        val status = login.getAuthStatus().value()
        assertEquals(1L, status.recochokuAuth?.login)
        val mail = RecochokuRightsRemoteDataSource(api.service(), io)
            .getDecodeMailAddress(status.recochokuAuth?.mailAddress).value()
        assertEquals("listener@example.com", mail.mail)
        // After logout, login becomes 0 and getAuthStatus returns an Error, yet getLoginAuth still
        // returns a token.
        assertEquals(0L, login.postLogout().value().recochokuAuth?.login)
        assertTrue(login.getAuthStatus() is Result.Error)
        assertEquals("stub-login-token", login.getLoginAuth("zenraren://callback").value().token)
    }

    @Test
    fun versionTodaysNoticesAndAlbumImage() = runBlocking {
        assertEquals("1.2.0", VersionCheckRemoteDataSource(api.service(), io).getVersionCheck().value().availableAppVersion)
        val notices = AppNoticesRemoteDataSource(api.service(), io)
        // Without a virtual date, only notice 2 is current.
        assertEquals(listOf(2L), notices.getAppNotices().value().map { it.id })

        val image = AlbumImageRemoteDataSource(api.service(), io).getAlbumJacket(1002).value()
        // imageBinary holds Base64. Bytes 1 to 3 of the PNG signature spell PNG.
        val png = Base64.getDecoder().decode(image.imageBinary)
        assertEquals("PNG", String(png, 1, 3))
    }
}
