/*
 * Wires the media repository to a real test database and a local API server, and stores one
 * forward-lock video that has no jacket. It checks that fetching missing images saves the server's
 * image for that video under files and records the new path in the video row.
 */
package app.domain

import app.di.WorkModule
import app.di2.MediaModule
import app.repository.AlbumRepository
import app.repository.LibraryRepository
import app.repository.LocalDataStore
import app.repository.ZenraRenDownloadRepositoryImpl
import app.sortkey.FlowHandler
import jp.zenraren.android.player.data.db.entity.ForwardLockVideoEntity
import jp.zenraren.android.player.data.api.ApiServerFixture
import jp.zenraren.android.player.data.api.client.AlbumImageRemoteDataSource
import jp.zenraren.android.player.data.api.client.ZenraRenDownloadRemoteDataSource
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.data.db.DbTestSupport.io
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The album art job of LoadAlbumArtWorker for forward-lock videos: jackets come from the API server. */
@RunWith(RobolectricTestRunner::class)
class AlbumJacketCacheManagerTest {
    /**
     * Each test gets a fresh database and server. tearDown stops the server and closes the
     * database.
     */
    private val db = DbTestSupport.open()
    private val api = ApiServerFixture()
    private val context = DbTestSupport.context()

    @After
    fun tearDown() {
        api.stop()
        DbTestSupport.close(db)
    }

    @Test
    fun aVideoAlbumWithoutItsJacketGetsTheServersImageAndTheNewPathIsStored() = runBlocking {
        io {
            // 1001 is the value that both the server's image and the cache file name are keyed by
            // below.
            db.localVideoDao().insertAll(listOf(ForwardLockVideoEntity(0, 600, "R6", "Movie", "m", "m", 3, "Singer", "s", "s",
                1001, "Album", "Singer", "al", "al", 9000, "content://fl/600", "", 10, 1, 1, 1, 1)))
        }
        val io = Dispatchers.IO
        val zenraRen = ZenraRenDownloadRepositoryImpl(
            ZenraRenDownloadRemoteDataSource(api.service(), io), AlbumImageRemoteDataSource(api.service(), io),
            db.localVideoDao(), db.oldVideoDao(), io,
        )
        val videos = WorkModule.createDownloadUseCase(
            FlowHandler(), db.localVideoDao2(), db.pakViewDao(), db.localVideoDao(), db.oldVideoDao(), io,
        )
        // Only the video and download repositories are real here. The library, album and local
        // data repositories are not expected to be used by this path.
        val cache = MediaModule.provideMediaRepository(
            context, untouched<LibraryRepository>(), videos, untouched<AlbumRepository>(), zenraRen, untouched<LocalDataStore>(),
        )
        // Before the fetch, the one stored video counts as missing its file.
        assertEquals(1, cache.countMissingVideoFiles())

        cache.downloadMissingMusicImages()

        // The cache file sits under albumthumbs/RC_FORWARD_LOCK, with 1001 zero-padded to five
        // digits as 01001.
        val jacket = File(context.filesDir, "albumthumbs/RC_FORWARD_LOCK/01001")
        assertArrayEquals(api.server.data.image(1001), jacket.readBytes())
        // The stored thumbnail URL is expected to be the cache file's path, read back from the
        // database.
        assertEquals(listOf(jacket.path), io { db.localVideoDao().getThumbnailUrls() })
        // Once the path is stored, the video no longer counts as missing.
        assertEquals(0, cache.countMissingVideoFiles())
    }
}
