/*
 * Runs the album-jacket job from AlbumModule over a test database and Robolectric's content
 * resolver. Three albums are stored, two of them with music rows, and album art is registered for
 * album 20 only. The job runs on its own thread while the test thread pumps the main looper.
 * Afterwards the test checks which image paths were written.
 */
package app.domain

import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import app.di.AlbumModule
import app.repository.AlbumRepositoryImpl
import app.repository.LocalDataStore
import app.sortkey.FlowHandler
import jp.zenraren.android.player.data.db.entity.LocalAlbumEntity
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.data.db.DbTestSupport.io
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.lang.reflect.Proxy
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** The album art job of CreateAlbumArtWorker: each local album whose jacket file is missing gets it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class JacketDownloaderTest {
    private val db = DbTestSupport.open()
    private val context = DbTestSupport.context()

    @After
    fun tearDown() = DbTestSupport.close(db)

    @Test
    fun missingJacketsOfAlbumsWithMusicAreWrittenToTheirImagePath() {
        // The system's album art of album 20, as the MediaStore hands it out; album 22 has none.
        val art = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // The art is served only at the album-art uri for album 20, so album 22's uri has nothing
        // behind it.
        shadowOf(context.contentResolver).registerInputStreamSupplier(Uri.parse("content://media/external/audio/albumart/20")) { ByteArrayInputStream(art) }
        // Each album row carries one of these paths as its image path, and none of the files
        // exists before the job runs.
        val withMusic = File(context.filesDir, "albumthumbs/20").path
        val withoutMusic = File(context.filesDir, "albumthumbs/30").path
        val withoutArt = File(context.filesDir, "albumthumbs/22").path
        io {
            db.albumDao().upsertAlbums(listOf(
                LocalAlbumEntity(0, 22, "A22", "a", "a", "Artist", withoutArt, 1),
                LocalAlbumEntity(0, 20, "A20", "a", "a", "Artist", withMusic, 1),
                LocalAlbumEntity(0, 30, "A30", "a", "a", "Artist", withoutMusic, 1),
            ))
            // Albums 20 and 22 get a music row. Album 30 gets none.
            db.localMusicDao2().insert(localMusicRow(1, 20))
            db.localMusicDao2().insert(localMusicRow(2, 22))
        }
        // Any call on this LocalDataStore fails the test, so the job must finish local albums
        // without it.
        val pakRepository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LocalDataStore::class.java)) { _, m, _ ->
            throw AssertionError("local albums need no PAK lookup: ${m.name}")
        } as LocalDataStore
        // The jacket repository is built with the real album repository over the test database.
        val downloader = AlbumModule.createAlbumThumbnailRepository(
            context, AlbumRepositoryImpl(FlowHandler(), db.albumDao(), Dispatchers.IO), pakRepository)

        // Glide hands its result over on the main looper, which is this test's thread.
        val job = Executors.newSingleThreadExecutor().submit { runBlocking { downloader.saveAllAlbumJackets(context) } }
        // The loop waits up to 20 seconds, idling the main looper every 5 ms so work posted there
        // can complete the job on the worker thread.
        val deadline = System.currentTimeMillis() + 20_000
        while (!job.isDone && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // get rethrows any exception from the job. It also fails with a timeout if the job is
        // still running after the loop.
        job.get(1, TimeUnit.SECONDS)

        // The album without art is skipped, and the job goes on to the next one.
        assertFalse(File(withoutArt).exists())
        // Album 20 has both music and art, so a non-empty jacket is written at its path.
        assertTrue(File(withMusic).length() > 0)
        // Album 30, which has no music row, gets no file.
        assertFalse(File(withoutMusic).exists())
    }
}
