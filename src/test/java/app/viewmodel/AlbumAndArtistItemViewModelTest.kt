/*
 * Builds the music, video and image repositories from the app's DI modules over a fresh test
 * database, then drives three view models with rows inserted through the DAOs. AlbumViewModel must
 * hand out an album's tracks grouped by disc and ordered by track number. ItemLocalArtistViewModel
 * and ArtistDetailHeaderViewModel must pick the first album image file that can actually be read.
 * Results are read from LiveData through awaited, with a predicate the value has to meet, and
 * tearDown closes the database after each test.
 */
package app.viewmodel

import app.di.CatalogModule
import app.di.PlaybackModule
import app.di.RepositoryModule
import app.di.WorkModule
import app.di3.InjectingApplication
import app.domain.ArtistBundleLoader
import app.domain.PakUseCase
import app.domain.untouched
import app.download.awaited
import app.repository.AlbumRepository
import app.repository.AlbumRepositoryImpl
import app.repository.DownloadQueries
import app.repository.DownloadedDocumentRepository
import app.sortkey.FileHelper
import app.sortkey.FlowHandler
import jp.zenraren.android.player.data.db.entity.LocalAlbumEntity
import jp.zenraren.android.player.data.db.entity.LocalMusicEntity
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.data.db.DbTestSupport.io
import jp.zenraren.android.player.model.LocalArtistImpl
import jp.zenraren.android.player.model.LocalAlbumImpl
import jp.zenraren.android.player.model.LocalMusic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** A library album row's play button and a library artist row's image, over the app's database. */
@RunWith(RobolectricTestRunner::class)
class AlbumAndArtistItemViewModelTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own database, and tearDown
     * closes it.
     */
    private val db = DbTestSupport.open()
    private val musicRepository = PlaybackModule.createPlaybackUseCase(
        FlowHandler(), db.localMusicDao2(), db.pakViewDao(), db.localMusicDao(), db.oldMusicDao(), Dispatchers.IO,
    )
    private val videoRepository = WorkModule.createDownloadUseCase(
        FlowHandler(), db.localVideoDao2(), db.pakViewDao(), db.localVideoDao(), db.oldVideoDao(), Dispatchers.IO,
    )
    private val imageRepository = CatalogModule.createCatalogUseCase(
        FlowHandler(), db.localImageDao(), db.itemInsertDao(), db.pakViewDao(), Dispatchers.IO,
    )

    /** A scanned track of the artist "Artist" on album [albumId]. */
    private fun track(mediaId: Long, albumId: Long, disc: Int = 1, number: Int = 1, albumSortKey: String = "a") = LocalMusicEntity(
        id = 0, msMediaId = mediaId, cloudTrackId = "", cloudOrderNumber = "", title = "T$mediaId", musicReading = "t",
        sortKey = "t", msArtistId = 1, artistName = "Artist", artistReading = "a", artistSortKey = "a",
        msAlbumId = albumId, albumName = "A$albumId", albumArtistName = "Artist", albumReading = "a", albumSortKey = albumSortKey,
        duration = 1000, fileSize = 2000, musicContentUri = "content://media/external/audio/media/$mediaId",
        trackNumber = number, discNumber = disc, isRingtone = 0, bitrate = 320, isHires = false, updateDate = 1, addedDate = 2,
    )

    @After
    fun tearDown() = DbTestSupport.close(db)

    @Test
    fun playingADeviceAlbumHandsOnItsTracksByDiscAndTrackNumber() {
        io {
            // Album 20 carries the art path "/art/20"; tracks 1 to 3 belong to it, and track 4
            // sits on album 21 so that it must stay out of the result.
            db.albumDao().upsertAlbums(listOf(LocalAlbumEntity(0, 20, "A20", "a", "a", "Artist", "/art/20", 3)))
            // Tracks are inserted out of order, so the assertion checks the sorting rather than
            // the insertion order.
            db.localMusicDao2().insert(track(1, 20, disc = 2, number = 1))
            db.localMusicDao2().insert(track(2, 20, disc = 1, number = 2))
            db.localMusicDao2().insert(track(3, 20, disc = 1, number = 1))
            db.localMusicDao2().insert(track(4, 21))
        }
        val useCase = RepositoryModule.createMediaRepository(
            AlbumRepositoryImpl(FlowHandler(), db.albumDao(), Dispatchers.IO), musicRepository, videoRepository, imageRepository,
        )
        val album = LocalAlbumImpl(20, "A20", "a", "a", "Artist", "a", "/art/20")
        val model = AlbumViewModel(album, useCase, PakUseCase(untouched(), untouched(), untouched()))

        // playAlbum returns true and posts a one-shot event; consume() takes its payload, the
        // album detail.
        assertEquals(true, model.playAlbum())
        val detail = model.detailEventData.awaited { it != null }!!.consume()!!

        assertEquals(20L, detail.album.msAlbumId)
        assertEquals("/art/20", (detail.album as LocalAlbumImpl).imageUrl)
        // Worked order: disc 1 holds track 3 (no. 1) and track 2 (no. 2), giving [3, 2]; disc 2
        // holds track 1, giving [1]; track 4 is absent because it is on album 21.
        assertEquals(listOf(1 to listOf(3L, 2L), 2 to listOf(1L)),
            detail.sections.map { (disc, tracks) -> disc to tracks.map { (it as LocalMusic).msMediaId } })
    }

    @Test
    fun anArtistRowShowsTheFirstReadableAlbumImageOfItsMusic() {
        // A temp file with one byte is the readable image; album 20 points at a path that does not
        // exist.
        val readable = File.createTempFile("jacket", ".jpg").apply { writeBytes(byteArrayOf(1)); deleteOnExit() }
        io {
            db.albumDao().upsertAlbums(listOf(
                LocalAlbumEntity(0, 20, "A20", "a", "a", "Artist", "/gone/20.jpg", 1),
                LocalAlbumEntity(0, 21, "A21", "b", "b", "Artist", readable.path, 1),
            ))
            // Album 20 sorts first with key "a", so the model has to pass over its unreadable
            // image and take album 21's path.
            db.localMusicDao2().insert(track(1, 20, albumSortKey = "a"))
            db.localMusicDao2().insert(track(2, 21, albumSortKey = "b"))
        }
        val loader = ArtistBundleLoader(
            untouched<DownloadQueries>(), untouched<AlbumRepository>(), videoRepository, imageRepository,
            untouched<DownloadedDocumentRepository>(), musicRepository, FileHelper(DbTestSupport.context()),
        )

        val model = ItemLocalArtistViewModel(LocalArtistImpl(-1, "Artist", "a", "a"), loader)

        // artistNameLiveData carries the image path here, and the test waits until it is
        // non-empty.
        assertEquals(readable.path, model.artistNameLiveData.awaited { it?.isNotEmpty() == true })
    }

    @Test
    fun theArtistHeaderShowsTheArtistImageAndTintsTheStatusBarFromIt() {
        val readable = File.createTempFile("jacket", ".png").apply { deleteOnExit() }
        // Writes a 4 by 4 all-red PNG, so there is a decodable image to take the status bar colour
        // from.
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).apply { eraseColor(android.graphics.Color.RED) }
            .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, readable.outputStream())
        io {
            db.albumDao().upsertAlbums(listOf(LocalAlbumEntity(0, 21, "A21", "b", "b", "Artist", readable.path, 1)))
            db.localMusicDao2().insert(track(2, 21))
        }
        val loader = ArtistBundleLoader(
            untouched<DownloadQueries>(), untouched<AlbumRepository>(), videoRepository, imageRepository,
            untouched<DownloadedDocumentRepository>(), musicRepository, FileHelper(DbTestSupport.context()),
        )

        // This only works when DbTestSupport.context() is the InjectingApplication, because of the
        // cast.
        val model = ArtistDetailHeaderViewModel("Artist", DbTestSupport.context() as InjectingApplication, loader)

        assertEquals(readable.path, model.artistQuery.awaited { it?.isNotEmpty() == true })
        // mergedData holds a colour int; only its alpha of 150 is checked, not the hue taken from
        // the image.
        assertEquals(150, android.graphics.Color.alpha(model.mergedData.awaited { it != null }!!))
    }
}
