package app.download

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.test.core.app.ApplicationProvider
import apiserver.ApiServerStub
import apiserver.StubDownload
import app.rights.RightsItem
import jp.zenraren.android.player.model.MurketRightsMusicImpl
import jp.zenraren.android.player.model.SystemDownload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class SystemDownloadManagerTest {

    private lateinit var server: ApiServerStub
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @Before
    fun startServer() {
        server = ApiServerStub().start()
    }

    @After
    fun stopServer() {
        scope.cancel()
        server.stop()
    }

    @Test
    fun enqueuedDownloadIsFetchedAndReportedCompleted() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val track = server.data.albums[0].tracks[0]
        server.data.downloads["t1"] = StubDownload("murket", track.id, "high")
        val url = "${server.baseUrl}/files/t1"

        val manager = SystemDownloadManager(context)
        context.registerReceiver(manager, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED)
        val changes = mutableListOf<SystemDownload>()
        scope.launch { manager.downloadChangesView.collect { changes += it } }

        manager.request(track.id, RightsItem.MurketMusic(music(track.id)), "track.wav", url)

        // DownloadManager's shadow recorded the request for the server's URL.
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val shadow = shadowOf(downloadManager)
        assertEquals(1, shadow.requestCount)
        val systemId = (0L..2L).first { shadow.getRequest(it) != null }
        val request = shadowOf(shadow.getRequest(systemId))
        assertEquals(url, request.uri.toString())
        assertTrue(manager.activeDownloads.containsKey(track.id))

        // What DownloadManager does: fetch the file to the destination, mark it successful, broadcast.
        val bytes = URL(url).openStream().use { it.readBytes() }
        File(request.destination.path!!).apply { parentFile?.mkdirs() }.writeBytes(bytes)
        request.status = DownloadManager.STATUS_SUCCESSFUL
        context.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, systemId))
        ShadowLooper.idleMainLooper()

        assertEquals("RIFF", String(File(request.destination.path!!).readBytes(), 0, 4))
        assertEquals(DownloadManager.STATUS_SUCCESSFUL, manager.queryStatus(systemId))
        assertTrue(manager.completedDownloadIds.contains(track.id))
        assertTrue(manager.activeDownloads.isEmpty())
        assertEquals(listOf(1, 3, 7), changes.map { it.state })
        assertTrue(changes.last() is SystemDownload.Music)
    }

    private fun music(trackId: Long) = MurketRightsMusicImpl(
        trackId = trackId, orderNumber = "o1", title = "t", titleReading = "t", artistId = 1, artistName = "a",
        artistReading = "a", albumId = 1, albumTitle = "b", albumReading = "b", contentUri = "", imageUrl = "",
        trackNo = 1, discNo = 1, durationMs = 250, rightsNum = "r1", productType = "p", productTypeKana = "p",
        fileSpecClassList = emptyList(), fileType = "wav", albumArtist = "a", bitrate = 128, fileSize = 4044,
        rightsOccursDate = 0, storeName = "s", storeIdentifier = "s", isHires = false,
    )
}
