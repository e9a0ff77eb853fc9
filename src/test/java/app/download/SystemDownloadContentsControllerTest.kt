package app.download

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import apiserver.ApiServerStub
import apiserver.StubDownload
import app.domain.localMusicRow
import app.network2.NetworkQuery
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Collections

/** Downloading an album's contents from a store screen through the contents controller. */
@RunWith(RobolectricTestRunner::class)
class SystemDownloadContentsControllerTest {

    private val db = DbTestSupport.open()
    private lateinit var server: ApiServerStub
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @Before
    fun startServer() {
        server = ApiServerStub().start()
    }

    @After
    fun tearDown() {
        scope.cancel()
        server.stop()
        DbTestSupport.close(db)
    }

    @Test
    fun anAlbumsTracksAreQueuedOneAfterAnotherAndReportedUntilDone() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val manager = SystemDownloadManager(context)
        val controller = controller(manager)
        val queued = Collections.synchronizedList(mutableListOf<Contents>())
        val downloading = Collections.synchronizedList(mutableListOf<Contents>())
        val completed = Collections.synchronizedList(mutableListOf<Contents>())
        scope.launch { controller.musicEventFlow.collect { queued += it.consume()!! } }
        scope.launch { controller.videoEventFlow.collect { downloading += it.consume()!! } }
        scope.launch { controller.imageEventFlow.collect { completed += it.consume()!! } }

        // The album: track 1 is already on the device (a Murket track stands under RMKT + its id),
        // tracks 2 and 3 are fetched from the server.
        io { db.localMusicDao2().insert(localMusicRow(7, 20, "RMKT1", "o1")) }
        server.data.downloads["t2"] = StubDownload("murket", 2, "high")
        server.data.downloads["t3"] = StubDownload("murket", 3, "high")
        val album = listOf(music(1, ""), music(2, "${server.baseUrl}/files/t2"), music(3, "${server.baseUrl}/files/t3"))

        controller.checkAndSendRequestDownloadAction(album)
        waitUntil { queued.size == 2 && downloading.size == 1 }

        // Only the missing tracks were asked for; DownloadManager fetches one file at a time.
        assertEquals(listOf(2L, 3L), queued.map { (it as MurketRightsMusicImpl).trackId })
        assertEquals(listOf(album[1]), downloading.toList())
        assertTrue(controller.downloadContents(album[0]))
        assertFalse(controller.isDownloadable(album[0]))
        assertTrue(controller.isDownloadable(album[1]))
        assertTrue(controller.isDownloadable(album[2]))
        val shadow = shadowOf(context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, shadow.requestCount)
        val systemId = (0L..2L).first { shadow.getRequest(it) != null }
        assertEquals("${server.baseUrl}/files/t2", shadowOf(shadow.getRequest(systemId)).uri.toString())

        // DownloadManager reports track 2 done: it is reported completed and track 3 starts.
        shadowOf(shadow.getRequest(systemId)).status = DownloadManager.STATUS_SUCCESSFUL
        manager.onReceive(context, Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, systemId))
        waitUntil { completed.size == 1 && downloading.size == 2 }
        assertEquals(listOf(album[1]), completed.toList())
        assertEquals(album[2], downloading[1])
        assertEquals(2, shadow.requestCount)
    }

    private fun controller(manager: SystemDownloadManager) = storeDownloadController(db, manager)

    @Test
    fun cancellingTheAlbumStopsItsRunningAndWaitingDownloadsAndTheNextAlbumStarts() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val manager = SystemDownloadManager(context)
        val controller = controller(manager)
        val cancelled = Collections.synchronizedList(mutableListOf<Contents>())
        scope.launch { controller.videoStatusFlow.collect { cancelled += it.consume()!! } }
        val album = listOf(music(2, "${server.baseUrl}/files/t2"), music(3, "${server.baseUrl}/files/t3"))
        val other = music(4, "${server.baseUrl}/files/t4", albumId = 30)
        controller.checkAndSendRequestDownloadAction(album + other)
        waitUntil { manager.activeDownloads.size == 1 && manager.pendingRequests.size == 2 }

        // The album detail's cancel: both of its tracks stop, the other album's track is fetched next.
        val shadow = shadowOf(context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        val running = (0L..2L).first { shadow.getRequest(it) != null }
        val connectivity = NetworkQuery(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        DownloadAlbumViewModelImpl(Dispatchers.IO, ApplicationProvider.getApplicationContext(), connectivity, controller)
            .requestDownloadAlbum(MurketRightsAlbumImpl.EMPTY.copy(albumId = 20))

        waitUntil { cancelled.size == 2 }
        assertEquals(album.toSet(), cancelled.toSet())
        assertEquals(null, shadow.getRequest(running))
        assertEquals(listOf(4L), manager.activeDownloads.keys.toList())
        assertTrue(manager.pendingRequests.isEmpty())
        assertFalse(controller.isDownloadable(album[0]))
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(10)
        assertTrue("timed out", condition())
    }

    private fun music(trackId: Long, url: String, albumId: Long = 20) = MurketRightsMusicImpl(
        trackId = trackId, orderNumber = "o1", title = "t$trackId", titleReading = "t", artistId = 1, artistName = "a",
        artistReading = "a", albumId = albumId, albumTitle = "b", albumReading = "b", contentUri = url, imageUrl = "",
        trackNo = trackId.toInt(), discNo = 1, durationMs = 250, rightsNum = "r1", productType = "p", productTypeKana = "p",
        fileSpecClassList = emptyList(), fileType = "wav", albumArtist = "a", bitrate = 128, fileSize = 4044,
        rightsOccursDate = 0, storeName = "s", storeIdentifier = "s", isHires = false,
    )
}
