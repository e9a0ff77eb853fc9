/*
 * Runs LibrarySync against FakeMediaStore and a test database. Each test fills the fake store's
 * audio, artist, album, video and image collections, runs a music, video or image sync, and reads
 * the local tables back through the DAOs. setUp installs the fake store, which clears its rows,
 * before building LibrarySync, whose queries and readers all share the context's content resolver.
 * Folder syncs take bucket names, and the buckets are set per row by the helpers below.
 */
package app.domain

import android.content.Context
import android.provider.MediaStore
import app.database.migrations.AlbumQuery
import app.preferences.AppPreferences
import app.database.migrations.ArtistQuery
import app.database.migrations.ImageScanner
import app.database.migrations.MediaStoreVideoReader
import app.database.migrations.MusicReplicator
import jp.zenraren.android.player.data.db.AppDatabase
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.data.db.DbTestSupport.io
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LibrarySyncTest {
    /**
     * The temporary folder holds real files at the paths put in the DATA column, including the MP4
     * and JPEG files that carry XMP packets.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var db: AppDatabase
    private lateinit var sync: LibrarySync

    @Before
    fun setUp() {
        db = DbTestSupport.open()
        FakeMediaStore.install()
        val context: Context = DbTestSupport.context()
        val cr = context.contentResolver
        sync = LibrarySync(
            AppPreferences(context), db.artistDao(), db.albumDao(), db.localMusicDao2(), db.localVideoDao2(), db.localImageDao(),
            ArtistQuery(cr), AlbumQuery(cr, "/pictures/albumthumbs/RC"), MusicReplicator(context, cr),
            MediaStoreVideoReader(context, cr), ImageScanner(cr), Dispatchers.IO,
        )
    }

    @After
    fun tearDown() = DbTestSupport.close(db)

    /**
     * Every track points to artist 7 and album 3, which putArtistAndAlbum supplies, and has TRACK
     * 2005.
     */
    private fun putMusic(id: Long, title: String, bucket: String, path: String) = FakeMediaStore.put(
        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
        MediaStore.Audio.Media._ID to id, MediaStore.Audio.Media.TITLE to title,
        MediaStore.Audio.Media.ARTIST_ID to 7L, MediaStore.Audio.Media.ARTIST to "Aoi",
        MediaStore.Audio.Media.ALBUM_ID to 3L, MediaStore.Audio.Media.ALBUM to "Blue",
        MediaStore.Audio.Media.DURATION to 180000L, MediaStore.Audio.Media.SIZE to 4000L,
        MediaStore.Audio.Media.TRACK to 2005, MediaStore.Audio.Media.DATA to path,
        MediaStore.Audio.Media.BUCKET_DISPLAY_NAME to bucket,
    )

    /**
     * Adds the artist and album rows that the music rows refer to, with ids 7 and 3.
     */
    private fun putArtistAndAlbum() {
        FakeMediaStore.put(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
            MediaStore.Audio.Artists._ID to 7L, MediaStore.Audio.Artists.ARTIST to "Aoi")
        FakeMediaStore.put(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
            MediaStore.Audio.Albums._ID to 3L, MediaStore.Audio.Albums.ALBUM to "Blue",
            MediaStore.Audio.Albums.ARTIST to "Aoi")
    }

    /**
     * Every video is put in the Movies bucket, the one the folder sync test selects.
     */
    private fun putVideo(id: Long, path: String) = FakeMediaStore.put(
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
        MediaStore.Video.Media._ID to id, MediaStore.Video.Media.TITLE to "clip$id",
        MediaStore.Video.Media.ARTIST to "Aoi", MediaStore.Video.Media.ALBUM to "Live",
        MediaStore.Video.Media.DURATION to 60000L, MediaStore.Video.Media.SIZE to 9000L,
        MediaStore.Video.Media.DATA to path, MediaStore.Video.Media.BUCKET_DISPLAY_NAME to "Movies",
    )

    /**
     * Every image is put in the Pictures bucket with a fixed size of 500.
     */
    private fun putImage(id: Long, path: String) = FakeMediaStore.put(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        MediaStore.Images.Media._ID to id, MediaStore.Images.Media.TITLE to "img$id",
        MediaStore.Images.Media.SIZE to 500L, MediaStore.Images.Media.DATA to path,
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME to "Pictures",
    )

    @Test
    fun syncFillsLocalTablesFromMediaStore() {
        putArtistAndAlbum()
        putMusic(1, "Song one", "Music", folder.newFile("one.mp3").path)
        putMusic(2, "Song two", "Music", folder.newFile("two.mp3").path)
        // Video 10's packet carries product id V100 and order number O200.
        val storeXmp = FakeMediaStore.storeXmp("V100", "O200", "Store clip", "Aoi")
        putVideo(10, FakeMediaStore.mp4WithXmp(folder.newFile("store.mp4"), storeXmp).path)
        // Video 11 carries a packet with another product id, and video 12 has no XMP at all.
        putVideo(11, FakeMediaStore.mp4WithXmp(folder.newFile("murket.mp4"),
            FakeMediaStore.storeXmp("RMKT1", "O1", "Murket clip", "Aoi")).path)
        putVideo(12, folder.newFile("home.mp4").path)
        putImage(20, FakeMediaStore.jpegWithXmp(folder.newFile("store.jpg"),
            FakeMediaStore.storeXmp("P300", "O400", "Jacket photo", "Aoi")).path)
        // Image 21 is a JPEG written without an XMP segment.
        putImage(21, FakeMediaStore.jpegWithXmp(folder.newFile("camera.jpg"), null).path)

        // The three syncs run one after another, each in its own runBlocking.
        val music = runBlocking { sync.syncMusicLibrary() }
        val video = runBlocking { sync.syncVideoLibrary() }
        val image = runBlocking { sync.syncImageLibrary() }

        // The music sync reports Success(Pair(0, 0)) here while both tracks are still stored.
        assertEquals(Result.Success(Pair(0, 0)), music)
        val musics = io { db.localMusicDao2().findAll() }.sortedBy { it.msMediaId }
        assertEquals(listOf("Song one", "Song two"), musics.map { it.title })
        assertEquals(listOf("Aoi", "Aoi"), musics.map { it.artistName })
        assertEquals(listOf("Blue", "Blue"), musics.map { it.albumName })
        // TRACK 2005 is stored as disc 2, track 5.
        assertEquals(2 to 5, musics[0].discNumber to musics[0].trackNumber)
        // The one album and one artist appear once each, although both tracks refer to them.
        assertEquals(listOf("Blue"), io { db.albumDao().getAllAlbums() }.map { it.album.albumName })
        assertEquals(listOf("Aoi"), runBlocking { db.artistDao().observeArtistsWithMusic().first() }.map { it.artist.artistName })

        // Only the video that carries a store id other than a MURKET one is recorded.
        assertEquals(Result.Success(Pair(1, 0)), video)
        val videos = io { db.localVideoDao2().getAllLocalVideos() }
        assertEquals(listOf("V100"), videos.map { it.cloudTrackId })
        assertEquals("Store clip", videos[0].title)

        // The image sync reports 1. Image 20 is found by its order number O400 and carries the
        // title and product id from its packet.
        assertEquals(Result.Success(1), image)
        val images = io { db.localImageDao().findByOrderNumber("O400") }
        assertEquals(listOf("Jacket photo"), images.map { it.title })
        assertEquals("P300", images[0].cloudTrackId)
    }

    @Test
    fun aFullImageSyncDropsTheImagesGoneFromTheDevice() {
        // A first full sync stores image 20 with order number O400.
        putImage(20, FakeMediaStore.jpegWithXmp(folder.newFile("old.jpg"), FakeMediaStore.storeXmp("P300", "O400", "Old photo", "Aoi")).path)
        runBlocking { sync.syncImageLibrary() }
        // Emptying the image collection in place leaves image 20 gone from the store before image
        // 21 is added.
        FakeMediaStore.rows[MediaStore.Images.Media.EXTERNAL_CONTENT_URI]!!.clear()
        putImage(21, FakeMediaStore.jpegWithXmp(folder.newFile("new.jpg"), FakeMediaStore.storeXmp("P301", "O401", "New photo", "Aoi")).path)

        // The second full sync records the new image and removes the O400 row, which the store no
        // longer lists.
        assertEquals(Result.Success(1), runBlocking { sync.syncImageLibrary() })
        assertEquals(listOf<Any>(), io { db.localImageDao().findByOrderNumber("O400") })
        assertEquals(listOf("New photo"), io { db.localImageDao().findByOrderNumber("O401") }.map { it.title })
    }

    @Test
    fun folderSyncTakesOnlyTheChosenFoldersAndKeepsWhatWasStored() {
        putArtistAndAlbum()
        putMusic(1, "Song one", "Music", folder.newFile("one.mp3").path)
        // A full sync stores song one before the folder sync runs.
        runBlocking { sync.syncMusicLibrary() }
        putMusic(2, "Song two", "Download", folder.newFile("two.mp3").path)
        putMusic(3, "Song three", "Podcasts", folder.newFile("three.mp3").path)

        // Only the Download bucket is synced. Song two is added, song three in Podcasts is not,
        // and song one from the earlier sync stays.
        runBlocking { sync.syncMusicLibraryFor(arrayOf("Download")) }

        assertEquals(listOf("Song one", "Song two"),
            io { db.localMusicDao2().findAll() }.sortedBy { it.msMediaId }.map { it.title })

        putVideo(10, FakeMediaStore.mp4WithXmp(folder.newFile("store.mp4"),
            FakeMediaStore.storeXmp("V100", "O200", "Store clip", "Aoi")).path)
        runBlocking { sync.syncVideoLibraryFor(arrayOf("Movies")) }
        // Syncing the Movies folder twice still leaves a single row for video 10.
        runBlocking { sync.syncVideoLibraryFor(arrayOf("Movies")) }
        assertEquals(listOf(10L), io { db.localVideoDao2().getAllLocalVideos() }.map { it.msMediaId })
    }
}
