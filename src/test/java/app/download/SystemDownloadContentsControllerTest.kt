/*
 * Runs the full store download controller against ApiServerFixture, the test database and
 * Robolectric's DownloadManager shadow. The four-argument storeDownloadManager registers for
 * DOWNLOAD_COMPLETE and asks the server for download URLs. Tests send Murket tracks to
 * checkAndSendRequestDownloadAction and collect the controller's event flows in a background
 * scope. They poll until the manager's maps and the shadow's request count settle, and
 * completeSystemDownload plays DownloadManager's part for one file.
 */
package app.download

import android.app.DownloadManager
import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import apiserver.StubRight
import app.domain.localMusicRow
import app.network2.NetworkQuery
import jp.zenraren.android.player.data.api.ApiServerFixture
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.data.db.DbTestSupport.io
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.MurketRightsAlbumImpl
import jp.zenraren.android.player.model.MurketRightsMusicImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/** Downloading an album's contents from a store screen through the contents controller. */
@RunWith(RobolectricTestRunner::class)
class SystemDownloadContentsControllerTest {

    private val db = DbTestSupport.open()
    private val api = ApiServerFixture()
    /**
     * Unconfined makes each launched collector start at once on the calling thread, so it is
     * subscribed before the download is requested; tearDown cancels the scope to end the
     * collectors.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val manager = storeDownloadManager(context, db, api)

    /** The Murket store whose rights the albums below are: album 1003's three tracks. */
    private val store = api.server.data.murketStores[1]

    @After
    fun tearDown() {
        scope.cancel()
        api.stop()
        DbTestSupport.close(db)
    }

    @Test
    fun anAlbumsTracksAreQueuedOneAfterAnotherAndReportedUntilDone() = runBlocking {
        val controller = controller(manager)
        // CopyOnWriteArrayList is used because the collectors append from whichever thread resumes
        // them while the test thread reads the lists.
        val queued = CopyOnWriteArrayList<Contents>()
        val downloading = CopyOnWriteArrayList<Contents>()
        val completed = CopyOnWriteArrayList<Contents>()
        // The lists are fed as follows: musicEventFlow feeds queued, videoEventFlow feeds
        // downloading and imageEventFlow feeds completed. Each event is consumed once and must
        // carry contents.
        scope.launch { controller.musicEventFlow.collect { queued += it.consume()!! } }
        scope.launch { controller.videoEventFlow.collect { downloading += it.consume()!! } }
        scope.launch { controller.imageEventFlow.collect { completed += it.consume()!! } }

        // The album: track 1 is already on the device (a Murket track stands under RMKT + its id and
        // its order number), tracks 2 and 3 are fetched from the server.
        val album = store.rights.map { music(it) }
        io { db.localMusicDao2().insert(localMusicRow(7, 1003, "RMKT100301", album[0].orderNumber)) }

        controller.checkAndSendRequestDownloadAction(album)
        val shadow = shadowOf(context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // Waits until both missing tracks are queued, the first of them has started and exactly
        // one request has been handed to DownloadManager.
        waitUntil { queued.size == 2 && downloading.size == 1 && shadow.requestCount == 1 }

        // Only the missing tracks were asked for; DownloadManager fetches one file at a time.
        assertEquals(listOf(100302L, 100303L), queued.map { (it as MurketRightsMusicImpl).trackId })
        assertEquals(listOf(album[1]), downloading.toList())
        // The stored first track counts as downloaded and is the only one not downloadable; the
        // two missing tracks stay downloadable while queued.
        assertTrue(controller.downloadContents(album[0]))
        assertFalse(controller.isDownloadable(album[0]))
        assertTrue(controller.isDownloadable(album[1]))
        assertTrue(controller.isDownloadable(album[2]))

        // DownloadManager reports track 2 done: it is reported completed and track 3 starts.
        val url = completeSystemDownload(context)
        // api.server.data.downloads, keyed by the URL's last path segment, ties the fetched URL to
        // track 100302.
        assertEquals(100302L, api.server.data.downloads[url.substringAfterLast('/')]!!.trackId)
        waitUntil { completed.isNotEmpty() && downloading.size == 2 && shadow.requestCount == 2 }
        assertEquals(album[1], completed.first())
        assertEquals(album[2], downloading[1])
    }

    private fun controller(manager: SystemDownloadManager) = storeDownloadController(db, manager)

    @Test
    fun cancellingTheAlbumStopsItsRunningAndWaitingDownloadsAndTheNextAlbumStarts() = runBlocking {
        val controller = controller(manager)
        val cancelled = CopyOnWriteArrayList<Contents>()
        scope.launch { controller.videoStatusFlow.collect { cancelled += it.consume()!! } }
        // drop(1) leaves the album's second and third tracks. other is the first right of
        // murketStores[0] and carries that store's identifier.
        val album = store.rights.drop(1).map { music(it) }
        val tokyo = api.server.data.murketStores[0]
        val other = music(tokyo.rights[0], tokyo.identifier)
        controller.checkAndSendRequestDownloadAction(album + other)
        val shadow = shadowOf(context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // Of the three requests, one is handed to DownloadManager and two wait in pendingRequests.
        waitUntil { manager.pendingRequests.size == 2 && shadow.requestCount == 1 }

        // The album detail's cancel: both of its tracks stop, the other album's track is fetched next.
        val running = (0L..2L).first { shadow.getRequest(it) != null }
        val connectivity = NetworkQuery(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // A new DownloadAlbumViewModelImpl over the same controller gets an album with only
        // albumId 1003 set; the test expects this to cancel that album's downloads.
        DownloadAlbumViewModelImpl(Dispatchers.IO, ApplicationProvider.getApplicationContext(), connectivity, controller)
            .requestDownloadAlbum(MurketRightsAlbumImpl.EMPTY.copy(albumId = 1003))

        waitUntil { cancelled.size == 2 }
        // Both album tracks arrive on videoStatusFlow, and the running request is gone from the
        // shadow. Only the other album's track stays active, with nothing pending.
        assertEquals(album.toSet(), cancelled.toSet())
        assertEquals(null, shadow.getRequest(running))
        assertEquals(listOf(other.trackId), manager.activeDownloads.keys.toList())
        assertTrue(manager.pendingRequests.isEmpty())
        // The other album's track then gets a new system id, found among ids 0 to 4.
        waitUntil { (0L..4L).any { it != running && shadow.getRequest(it) != null } }
        assertFalse(controller.isDownloadable(album[0]))
    }

    /**
     * Polls every 10 ms for up to 30 s without idling the main looper, then asserts once more, so
     * a timeout fails with "timed out".
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(10)
        assertTrue("timed out", condition())
    }

    /**
     * Builds a Murket track from a server right. The order number is O- plus the rights number,
     * and ids and names come from the right's track and album. The store identifier defaults to
     * store's.
     */
    private fun music(r: StubRight, storeIdentifier: String = store.identifier) = MurketRightsMusicImpl(
        trackId = r.track.id, orderNumber = "O-" + r.number, title = r.track.name, titleReading = "t", artistId = r.album.artistId,
        artistName = r.album.artist, artistReading = "a", albumId = r.album.id, albumTitle = r.album.name, albumReading = "b",
        contentUri = "", imageUrl = "", trackNo = r.track.number, discNo = 1, durationMs = 250, rightsNum = r.number,
        productType = "p", productTypeKana = "p", fileSpecClassList = listOf("audio"), fileType = "wav", albumArtist = r.album.artist,
        bitrate = 128, fileSize = 4044, rightsOccursDate = 0, storeName = "s", storeIdentifier = storeIdentifier, isHires = false,
    )
}
