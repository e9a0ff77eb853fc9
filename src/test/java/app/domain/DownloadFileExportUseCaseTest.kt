/*
 * Exercises two download steps under Robolectric's application context: moving a finished download
 * into app storage, and the free-space check made before a download.
 */
package app.domain

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.rights.RightsItem
import jp.zenraren.android.player.model.PakRightsMusicImpl
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.RightsPakProduct
import jp.zenraren.android.player.model.SystemDownload
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadFileExportUseCaseTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun aDownloadedPakTrackMovesIntoAppStorageUnderItsPak() = runBlocking {
        // The download sits in a cache subfolder, and export is given that folder and the file
        // name as separate arguments.
        val downloads = File(context.cacheDir, "downloads").apply { mkdirs() }
        File(downloads, "77.mp3").writeText("track bytes")
        val pak = RightsPakProduct(31, "Pak", "", "", 1, "Artist", "", true, 1)
        val music = PakRightsMusicImpl(
            77, "R-77", 1, 5, "single", "シングル", false, "Song", "", "Artist", "", "Album", "", "Artist", "",
            1, 1, 180_000, 320, 11, "", 31, 0, pak, listOf("320"),
        )
        val request = SystemDownload.Music(1, RightsItem.PakMusic(music, pak), "Song", 0)

        val result = DownloadFileExportUseCase().export(context, downloads.path, "77.mp3", "Song.mp3", request)

        // The target path is filesDir, then Music/pak, then the pak id 31 given to both the pak
        // and the track, then the requested name Song.mp3.
        val exported = File(context.filesDir, "Music/pak/31/Song.mp3")
        assertEquals(exported.path, (result as Result.Success).data.path)
        assertEquals("track bytes", exported.readText())
        // Export moves the file rather than copying it, so the source is gone afterwards.
        assertFalse(File(downloads, "77.mp3").exists())
    }

    @Test
    fun aDownloadFitsOnlyWhereThereIsRoomForIt() {
        // The same check is asked for one byte, which is expected to fit in filesDir, and for
        // Long.MAX_VALUE bytes, which must not.
        val check = DownloadStorageCheckUseCase()
        assertTrue(check.hasEnoughSpace(context.filesDir, 1))
        assertFalse(check.hasEnoughSpace(context.filesDir, Long.MAX_VALUE))
    }
}
