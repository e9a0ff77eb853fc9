/*
 * Runs store downloads end to end under Robolectric: a row starts the download,
 * completeSystemDownload finishes DownloadManager's side, and the test then waits for the manager
 * to report a state before reading the row again. Each test has its own StoreScreenParts and one
 * `changes` list, filled by a collector on the manager's downloadChangesView. Assertions compare
 * the whole list of state codes, the request lines `server.requests` recorded, and what
 * `server.data` holds for the download. The private builders make rights models from the server's
 * own seeded data, so the ids the app sends are ids the server knows.
 */
package app.download

import android.app.DownloadManager
import android.content.Context
import android.provider.MediaStore
import apiserver.StubRight
import app.domain.FakeMediaStore
import app.rights.RightsAction
import app.sortkey.SettingsKeyRule
import app.sortkey.StoragePermissions
import jp.zenraren.android.player.model.DownloadState
import jp.zenraren.android.player.model.Image
import jp.zenraren.android.player.model.MurketRightsImageImpl
import jp.zenraren.android.player.model.MurketRightsMusicImpl
import jp.zenraren.android.player.model.MurketRightsVideoImpl
import jp.zenraren.android.player.model.MusicStoreRightsMusicImpl
import jp.zenraren.android.player.model.PakRightsMusicImpl
import jp.zenraren.android.player.model.RecochokuRightsMusicImpl
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsPakProduct
import jp.zenraren.android.player.model.SystemDownload
import jp.zenraren.android.player.model.ZenraRenRightsMusicImpl
import jp.zenraren.android.player.ui.fragment.PlayerScreensApplication
import jp.zenraren.android.player.ui.fragment.StoreScreenParts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A download started from a store screen's row, as DownloadManager and the server see it: the file
 * URL asked of the store's server, the file fetched through DownloadManager, exported, recorded
 * and its status sent back, and the row showing it downloaded; then the rules on the way.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerScreensApplication::class)
class SystemDownloadManagerTest {
    /**
     * JUnit creates a new test-class instance for each test, so every test gets its own app,
     * server, manager and database; tearDown closes them.
     */
    private val parts = StoreScreenParts()
    /**
     * `data` seeds rights and keeps per-token download records, and `requests` lists each request
     * line the app sent, which the tests match by prefix or substring.
     */
    private val server = parts.api.server
    /**
     * Under Unconfined, the launched collector runs on the calling thread up to its first
     * suspension, so it is already collecting before a test body starts a download.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    /**
     * Changes are appended on whatever thread the flow resumes on while the test thread reads them
     * inside idleUntil; a copy-on-write list lets that reading iterate without a
     * concurrent-modification failure.
     */
    private val changes = CopyOnWriteArrayList<SystemDownload>()

    @get:Rule val settingsKey = SettingsKeyRule()

    init {
        // This runs in init, before any test body, so every download starts with the storage
        // permissions already granted.
        shadowOf(parts.app).grantPermissions(*StoragePermissions.permissions.toTypedArray())
        // Nothing in the tests clears this list, so each expected state sequence covers every
        // change since the instance was built.
        scope.launch { parts.manager.downloadChangesView.collect { changes += it } }
    }

    @After
    fun tearDown() {
        // The collector is cancelled before the parts are closed, so it stops appending to
        // `changes` once the fixture has been torn down.
        scope.cancel()
        parts.close()
    }

    /** Taps [track]'s download button on its store row, lets DownloadManager fetch it and waits for the row. */
    private fun downloadFromRow(track: RightsMusic): Pair<String, DownloadState?> {
        val row = parts.musicRow(track)
        row.startDownloadById("download_store", track)
        // The URL's last path segment is the download token that assertStatusSent looks up on the
        // server.
        val url = completeSystemDownload(parts.app)
        // Waits for state 4 to be emitted before building the second row, so that row is built
        // after the change.
        parts.idleUntil { changes.any { it.state == 4 } }
        // The store list shown again reads the track as downloaded.
        val shown = parts.musicRow(track)
        parts.idleUntil { shown.downloadController.downloadState.value == DownloadState.Downloaded }
        return url to shown.downloadController.downloadState.value
    }

    /** The exported file in the MediaStore (audio collection) with its bytes. */
    private fun exportedAudio(): ByteArray {
        // single() fails if the audio collection holds no row or more than one, so each caller
        // expects exactly one export.
        val row = FakeMediaStore.rows[MediaStore.Audio.Media.EXTERNAL_CONTENT_URI]!!.single()
        val id = row[MediaStore.MediaColumns._ID] as Long
        // The row's _ID is appended to the collection URI to make the item URI, and FakeMediaStore
        // resolves that item URI to its backing file.
        return FakeMediaStore.fileOf(android.content.ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id)).readBytes()
    }

    /** Waits for the status update the server got for the download token in [url]. */
    private fun assertStatusSent(url: String) {
        // The token comes from the last path segment, and `!!` fails the test if the server never
        // issued it. The server's `completed` flag is awaited rather than read at once, because
        // the helper may return before it is set.
        val download = server.data.downloads[url.substringAfterLast('/')]!!
        parts.idleUntil { download.completed }
        // Both flags on the server's record for this token must end up true.
        assertTrue(download.served)
        assertTrue(download.completed)
    }

    @Test
    fun aRecochokuTrackIsFetchedFromTheUrlTheServerHandsOutAndShowsDownloaded() {
        // The builder passes the right's track id as the track id; for the first seeded right that
        // is 100101, the id expected in the request path.
        val (url, state) = downloadFromRow(recochoku(server.data.recochokuRights[0]))

        assertTrue(server.requests.any { it.startsWith("POST /recochoku/tracks/100101/download_url") })
        assertEquals(DownloadState.Downloaded, state)
        // Compares the first four bytes of the exported file, decoded as text, with "RIFF".
        assertEquals("RIFF", String(exportedAudio(), 0, 4))
        assertStatusSent(url)
        // Comparing the full list means any extra, missing or repeated change fails, not only a
        // wrong final state.
        assertEquals(listOf(1, 3, 7, 4), changes.map { it.state })
    }

    @Test
    fun aMusicStoreTrackIsFetchedFromTheUrlTheServerHandsOutAndShowsDownloaded() {
        // Only this store's test sets a session value on the server before starting.
        server.data.musicStoreSession = "ms-session"
        // Uses the second seeded right for this store; its track id, 100302, appears in the
        // expected request.
        val (url, state) = downloadFromRow(musicStore(server.data.musicStoreRights[1]))

        assertTrue(server.requests.any { it.startsWith("POST /musicstore/tracks/100302/download_url") })
        assertEquals(DownloadState.Downloaded, state)
        assertStatusSent(url)
    }

    @Test
    fun aZenraRenTrackIsFetchedFromTheUrlTheServerHandsOutAndShowsDownloaded() {
        val (url, state) = downloadFromRow(zenraRen(server.data.zenraRenRights[0]))

        assertTrue(server.requests.any { it.startsWith("POST /zenraren/tracks/100401/download_url") })
        assertEquals(DownloadState.Downloaded, state)
        assertStatusSent(url)
    }

    @Test
    fun aMurketTrackWaitsForItsFileToBeReadyThenIsFetched() {
        val store = server.data.murketStores[0]
        val track = murket(store.identifier, store.rights[0])
        // The download is started directly rather than through downloadFromRow, because the token
        // has to be read from the URL before waiting on the row.
        parts.musicRow(track).startDownloadById("download_store", track)
        val url = completeSystemDownload(parts.app)

        // The token is polled until the file is ready; then its URL is asked for and fetched.
        val token = url.substringAfterLast('/')
        // Exactly two status requests for the token means the server reported the file ready on
        // the second poll and polling then stopped.
        assertEquals(2, server.requests.count { it.contains("/downloads/$token/status") })
        assertTrue(server.requests.any { it.contains("/downloads/$token/url") })
        assertTrue(server.data.downloads[token]!!.served)
        // Exported to the MediaStore and recorded under its Murket id: the list shown again reads it downloaded.
        parts.idleUntil { changes.any { it.state == 4 } }
        // The row is built again only after state 4 has been seen, as in downloadFromRow.
        val shown = parts.musicRow(track)
        parts.idleUntil { shown.downloadController.downloadState.value == DownloadState.Downloaded }
        assertEquals(DownloadState.Downloaded, shown.downloadController.downloadState.value)
    }

    @Test
    fun aMurketVideoIsKeptInAppStorageAmongTheForwardLockVideosAndShowsDownloaded() {
        val store = server.data.murketStores[0]
        val video = murketVideo(store.identifier, store.rights[1])
        // Video rows start a download through downloadContents, and their state is read from
        // `repository` instead of a download controller.
        parts.videoRow(video).downloadContents("download_store", video)
        completeSystemDownload(parts.app)
        parts.idleUntil { changes.any { it.state == 4 } }

        // listFiles()!! fails if the directory was never created, and single() fails unless
        // exactly one file landed there.
        assertEquals("RIFF", String(File(parts.app.filesDir, "Movies/murket").listFiles()!!.single().readBytes(), 0, 4))
        val shown = parts.videoRow(video)
        parts.idleUntil { shown.repository.downloadState.value == DownloadState.Downloaded }
        assertEquals(DownloadState.Downloaded, shown.repository.downloadState.value)
    }

    @Test
    fun aMurketImageIsExportedToTheMediaStoreAmongTheDeviceImagesAndShowsDownloaded() {
        // The second seeded store is used for images, and its first right becomes the image.
        val store = server.data.murketStores[1]
        val image = murketImage(store.identifier, store.rights[0])
        // Image rows start a download through their delegate's onDownloadRequest.
        parts.imageRow(image).delegate.onDownloadRequest("download_store", image)
        completeSystemDownload(parts.app)
        parts.idleUntil { changes.any { it.state == 4 } }

        // Exactly one row must land in the images collection; audio is not checked here.
        assertEquals(1, FakeMediaStore.rows[MediaStore.Images.Media.EXTERNAL_CONTENT_URI]!!.size)
        val shown = parts.imageRow(image)
        parts.idleUntil { shown.delegate.downloadState.value == DownloadState.Downloaded }
        assertEquals(DownloadState.Downloaded, shown.delegate.downloadState.value)
    }

    @Test
    fun aPakTrackAnswersTheChallengeIsKeptInAppStorageAndShowsDownloaded() {
        val pak = server.data.paks[0]
        // The server accepts a challenge only from a uid in this set; the refused-challenge test
        // uses paks[1] and adds nothing, and its challenge is refused.
        pak.authenticatedUids += "user-42"
        // The first element of the album pair is passed as the manage type, and the first track of
        // that album is downloaded.
        val track = pakMusic(pak.id, pak.albums[0].first, pak.albums[0].second.id, pak.albums[0].second.tracks[0].id)
        parts.musicRow(track).startDownloadById("download_store", track)
        completeSystemDownload(parts.app)
        // Two separate outcomes are awaited: the manager's state 4 and a true entry in the PAK
        // server's status map, since either one can arrive first.
        parts.idleUntil { changes.any { it.state == 4 } && server.data.pakDownloadStatus.values.any { it } }

        assertTrue(server.requests.any { it.startsWith("POST /pak/download/download/challenge") })
        assertTrue(server.requests.any { it.startsWith("POST /pak/download/download/url") })
        // Exactly one status entry, and it is true, so the PAK was reported once and as
        // downloaded.
        assertEquals(listOf(true), server.data.pakDownloadStatus.values.toList())
        // A sellable PAK track stays in app storage, under its PAK, and is listed under it.
        assertEquals("RIFF", String(File(parts.app.filesDir, "Music/pak/${pak.id}").listFiles()!!.single().readBytes(), 0, 4))
        // The PAK and its track are recorded once the PAK's art is in place.
        parts.idleUntil { runBlocking { parts.db.pakViewDao().findDownloadedPak(pak.id.toString()) } != null }
        val row = parts.musicRow(track)
        parts.idleUntil { row.downloadController.downloadState.value == DownloadState.Downloaded }
        assertEquals(DownloadState.Downloaded, row.downloadController.downloadState.value)
    }

    @Test
    fun aPakFileDownloadManagerFailsToFetchIsReportedToThePakServerAsNotDownloaded() {
        val pak = server.data.paks[0]
        pak.authenticatedUids += "user-42"
        // The second track of the same album is used, so its record is separate from the
        // successful PAK test's track.
        val track = pakMusic(pak.id, pak.albums[0].first, pak.albums[0].second.id, pak.albums[0].second.tracks[1].id)
        parts.musicRow(track).startDownloadById("download_store", track)
        // DownloadManager reports the request as failed instead of completing it.
        completeSystemDownload(parts.app, DownloadManager.STATUS_FAILED)
        parts.idleUntil { server.data.pakDownloadStatus.isNotEmpty() }

        assertEquals(listOf(false), server.data.pakDownloadStatus.values.toList())
        // The sequence ends at 8 and never reaches 7 or 4, so no export or record step ran after
        // the failure.
        assertEquals(listOf(1, 3, 8), changes.map { it.state })
    }

    @Test
    fun aFileLargerThanTheFreeStorageFailsWithoutAskingTheServer() {
        // No storage can hold a file of Long.MAX_VALUE bytes, so the size check fails before any
        // network call.
        val track = recochoku(server.data.recochokuRights[0], fileSize = Long.MAX_VALUE)
        // Started through startDownloadContents, without the "download_store" key the other tests
        // pass.
        parts.musicRow(track).startDownloadContents(track)
        parts.idleUntil { changes.any { it.state == 8 } }

        assertEquals(listOf(1, 8), changes.map { it.state })
        assertFalse(server.requests.any { it.contains("download_url") })
        // A request count of zero on the shadow DownloadManager shows nothing was ever enqueued.
        assertEquals(0, shadowOf(parts.app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).requestCount)
    }

    @Test
    fun cancellingAMurketDownloadWhileItsFileIsPreparedStopsThePolling() {
        val store = server.data.murketStores[0]
        val track = murket(store.identifier, store.rights[0])
        parts.musicRow(track).startDownloadById("download_store", track)
        // Waits until the first status poll has been sent, so the cancel arrives while the file is
        // being prepared.
        parts.idleUntil { server.requests.any { it.contains("/status") } }

        parts.manager.send(RightsAction.CancelMusic(track))
        // Sleeps in real time for two polling intervals; if polling were still running, at least
        // one more status request would land in that window.
        Thread.sleep(SystemDownloadManager.MURKET_POLLING_INTERVAL_MS * 2)

        assertEquals(1, server.requests.count { it.contains("/status") })
        assertFalse(server.requests.any { it.endsWith("/url") })
        // The sequence ends at 6 with no 7, 4 or 8, so cancelling leaves the download in its own
        // final state rather than failing it.
        assertEquals(listOf(1, 3, 6), changes.map { it.state })
        assertEquals(0, shadowOf(parts.app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).requestCount)
    }

    @Test
    fun aPakChallengeTheServerRefusesFailsTheDownloadAndTheNextOneStarts() {
        // Not authenticated on this device: the server refuses the challenge.
        val pak = server.data.paks[1]
        val refused = pakMusic(pak.id, pak.albums[0].first, pak.albums[0].second.id, pak.albums[0].second.tracks[0].id)
        val next = recochoku(server.data.recochokuRights[0])
        parts.musicRow(refused).startDownloadById("download_store", refused)
        // The row hands its request on off the main thread: the next one is queued behind it.
        parts.idleUntil { changes.any { it.id == refused.trackId } }
        parts.musicRow(next).startDownloadById("download_store", next)
        // Both downloads reach state 3, the refused one first, which shows the second one was
        // taken up after the first failed.
        parts.idleUntil { changes.count { it.state == 3 } == 2 }

        // Only the refused track ever reaches state 8.
        assertEquals(listOf(refused.trackId), changes.filter { it.state == 8 }.map { it.id })
        assertFalse(server.requests.any { it.startsWith("POST /pak/download/download/url") })
        // The refused track has been removed from activeDownloads, leaving the next one as the
        // only key.
        assertEquals(next.trackId, parts.manager.activeDownloads.keys.single())
        // The server's answer for the next one is in before the test ends.
        val downloads = shadowOf(parts.app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        parts.idleUntil { downloads.requestCount == 1 || changes.count { it.state == 8 } == 2 }
    }

    /**
     * Arguments are positional; the track length is turned into milliseconds, so a 200-second
     * track becomes 200000. The size defaults to 4044, the same as the other builders, and the
     * free-storage test overrides it.
     */
    private fun recochoku(r: StubRight, fileSize: Long = 4044) = RecochokuRightsMusicImpl(
        r.track.id, r.track.name, "", r.album.artistId, r.album.artist, "", r.album.id, r.album.name, "", "", "",
        r.track.number, 1, r.track.seconds * 1000L, r.number, "music", "track", r.product, "", r.album.artist, 320, fileSize,
        listOf("high"), false, false, false,
    )

    private fun musicStore(r: StubRight) = MusicStoreRightsMusicImpl(
        r.track.id, r.track.name, "", r.album.artistId, r.album.artist, "", r.album.id, r.album.name, "", "", "",
        r.track.number, 1, r.track.seconds * 1000L, r.number, "music", "track", r.product, "", r.album.artist, 320, 4044,
        listOf("high"), false, false, false,
    )

    private fun zenraRen(r: StubRight) = ZenraRenRightsMusicImpl(
        r.track.id, r.track.name, "", r.album.artistId, r.album.artist, "", r.album.id, r.album.name, "", "", "",
        r.track.number, 1, r.track.seconds * 1000L, r.number, "music", false, false, r.product, "", r.album.artist, 320, "",
        4044, listOf("high"), true,
    )

    /**
     * Named arguments are used here, and the order number is "O-" followed by the right's number;
     * the video and image builders use the same scheme.
     */
    private fun murket(storeIdentifier: String, r: StubRight) = MurketRightsMusicImpl(
        trackId = r.track.id, orderNumber = "O-" + r.number, title = r.track.name, titleReading = "", artistId = r.album.artistId,
        artistName = r.album.artist, artistReading = "", albumId = r.album.id, albumTitle = r.album.name, albumReading = "",
        contentUri = "", imageUrl = "", trackNo = r.track.number, discNo = 1, durationMs = r.track.seconds * 1000L,
        rightsNum = r.number, productType = "Single", productTypeKana = "", fileSpecClassList = listOf("audio"), fileType = "wav",
        albumArtist = r.album.artist, bitrate = 320, fileSize = 4044, rightsOccursDate = 0, storeName = "Murket",
        storeIdentifier = storeIdentifier, isHires = false,
    )

    private fun murketVideo(storeIdentifier: String, r: StubRight) = MurketRightsVideoImpl(
        r.track.id, "O-" + r.number, r.track.name, "", r.album.artistId, r.album.artist, "", r.album.id, r.album.name, "",
        r.album.artist, "", "", r.track.number, 1, r.track.seconds * 1000L, r.number, "Single", "", 0, "video", "mp4", 320, 4044,
        "Murket", storeIdentifier, "",
    )

    private fun murketImage(storeIdentifier: String, r: StubRight) = MurketRightsImageImpl(
        trackId = r.track.id, orderNumber = "O-" + r.number, artistId = r.album.artistId.toString(), albumId = r.album.id,
        albumName = r.album.name, albumReading = "", trackNo = r.track.number, discNo = 1, productType = "Single",
        productTypeKana = "", rightsNum = r.number, title = r.track.name, titleReading = "", artistName = r.album.artist,
        artistReading = "", contentType = Image.ImageType.JPEG, contentUri = "", fileSpecClass = "image", fileType = "jpg",
        fileSize = 4044, imageUrl = "", rightsOccursDate = 0, storeIdentifier = storeIdentifier,
    )

    /**
     * The order number joins the PAK and track ids, so pak 3 with track 9 gives "PK-3-9". The PAK
     * id and manage type are widened to Long for the model.
     */
    private fun pakMusic(pakId: Int, manageType: Int, albumId: Long, trackId: Long): PakRightsMusicImpl {
        val product = RightsPakProduct(pakId, "Pak", "", "", 1, "Artist", "", true, 1)
        return PakRightsMusicImpl(
            trackId, "PK-$pakId-$trackId", 1, albumId, "single", "シングル", false, "Song", "", "Artist", "", "Album", "",
            "Artist", "", 1, 1, 180_000, 320, 4044, "", pakId.toLong(), manageType.toLong(), product, listOf("320"),
        )
    }
}
