/*
 * Checks how MusicDownloadHandler reads two queued Murket music requests from one
 * SystemDownloadManager. Progress comes from the Robolectric DownloadManager shadow for the
 * request handed to it. The other request counts as active but at zero. A track is matched by both
 * its track id and its rights number. A DOWNLOAD_COMPLETE broadcast fed to the manager then moves
 * the waiting request on.
 */
package app.download

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.domain.MusicUseCase
import app.domain.PakUseCase
import app.domain.untouched
import app.repository.SessionStateRepositoryImpl
import app.rights.RightsItem
import jp.zenraren.android.player.model.MurketRightsMusicImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** What the download list shows of a music download: waiting, fetching and how far DownloadManager is. */
@RunWith(RobolectricTestRunner::class)
class MusicDownloadHandlerTest {

    private fun music(trackId: Long, rightsNum: String) = MurketRightsMusicImpl(
        trackId = trackId, orderNumber = "o1", title = "t", titleReading = "t", artistId = 1, artistName = "a",
        artistReading = "a", albumId = 1, albumTitle = "b", albumReading = "b", contentUri = "", imageUrl = "",
        trackNo = 1, discNo = 1, durationMs = 250, rightsNum = rightsNum, productType = "p", productTypeKana = "p",
        fileSpecClassList = emptyList(), fileType = "wav", albumArtist = "a", bitrate = 128, fileSize = 4044,
        rightsOccursDate = 0, storeName = "s", storeIdentifier = "s", isHires = false,
    )

    @Test
    fun progressIsReadFromDownloadManagerForTheActiveDownloadOnly() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val manager = storeDownloadManager(context)
        val handler = MusicDownloadHandler(
            manager, MusicUseCase(untouched()), PakUseCase(untouched(), untouched(), SessionStateRepositoryImpl()),
        )

        manager.request(5, RightsItem.MurketMusic(music(5, "r5")), "five.wav", "http://127.0.0.1:1/files/five")
        manager.request(6, RightsItem.MurketMusic(music(6, "r6")), "six.wav", "http://127.0.0.1:1/files/six")

        // DownloadManager has fetched a quarter of the first file; the second still waits its turn.
        val shadow = shadowOf(context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // The system id the shadow gave the first request is not fixed, so it is found by scanning
        // ids 0 to 2.
        val systemId = (0L..2L).first { shadow.getRequest(it) != null }
        shadowOf(shadow.getRequest(systemId)).apply { totalSize = 4000; bytesSoFar = 1000 }

        // 1000 of 4000 bytes gives 25 percent; the 0.01 tolerance absorbs float rounding.
        assertEquals(25f, handler.getDownloadProgress(5, "r5"), 0.01f)
        assertTrue(handler.isDownloadActive(6, "r6"))
        // The waiting track is active yet reports 0 until DownloadManager has it.
        assertEquals(0f, handler.getDownloadProgress(6, "r6"), 0.01f)
        // Another rights number of the same track is another download.
        assertFalse(handler.isDownloadActive(5, "other"))

        // Once DownloadManager reports the first file done, the second one is fetched.
        shadowOf(shadow.getRequest(systemId)).status = DownloadManager.STATUS_SUCCESSFUL
        // The broadcast goes to manager.onReceive directly, because the one-argument
        // storeDownloadManager registers no receiver.
        manager.onReceive(context, Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, systemId))
        // Afterwards only track 6 remains active, and the shadow has seen two requests in all.
        assertEquals(setOf(6L), manager.activeDownloads.keys)
        assertEquals(2, shadow.requestCount)
    }
}
