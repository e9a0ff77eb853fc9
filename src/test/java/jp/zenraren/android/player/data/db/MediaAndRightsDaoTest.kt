/*
 * Exercises the DAOs for forward-lock videos and images, local images, downloaded documents, rows
 * carried over from the old app, a-la-carte rights, cached album tracks and the pak validation
 * cache. As in the library test, each test opens a fresh database that is deleted afterwards.
 * Blocking DAO calls go through io. Suspend functions run inside runBlocking: within io for
 * findDownloadedPak, and directly on the test thread for the validation cache.
 */
package jp.zenraren.android.player.data.db

import jp.zenraren.android.player.data.db.entity.CachedAlbumTrackEntity
import jp.zenraren.android.player.data.db.entity.DownloadedDocumentEntity
import jp.zenraren.android.player.data.db.entity.DownloadedPakEntity
import jp.zenraren.android.player.data.db.entity.KpiAlacarteRightsEntity
import jp.zenraren.android.player.data.db.entity.LocalImageEntity
import jp.zenraren.android.player.data.db.entity.LocalMusicEntity
import jp.zenraren.android.player.data.db.entity.OldZenraRenForwardLockMusicEntity
import jp.zenraren.android.player.data.db.entity.OldZenraRenForwardLockVideoEntity
import jp.zenraren.android.player.data.db.entity.PakRightsCrossRef
import jp.zenraren.android.player.data.db.entity.PakValidationCacheEntity
import jp.zenraren.android.player.data.db.entity.ServiceType
import jp.zenraren.android.player.data.db.entity.ForwardLockImageEntity
import jp.zenraren.android.player.data.db.entity.ForwardLockVideoEntity
import jp.zenraren.android.player.data.db.DbTestSupport.io
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaAndRightsDaoTest {
    private lateinit var db: AppDatabase

    @Before
    fun setUp() {
        db = DbTestSupport.open()
    }

    @After
    fun tearDown() = DbTestSupport.close(db)

    @Test
    fun forwardLockVideosAndImagesAreFoundThroughTheirPak() {
        io {
            // Video 600 with rights "R6" and image 700 with rights "R7" both carry album value 60,
            // and the two cross refs put both of them in pak "P6", which the find calls below look
            // up.
            db.localVideoDao().insertAll(listOf(ForwardLockVideoEntity(0, 600, "R6", "Movie", "m", "m", 3, "Singer", "s", "s",
                60, "Album", "Singer", "al", "al", 9000, "content://fl/600", "thumb", 10, 1, 1, 1, 1)))
            db.itemInsertDao().insert(ForwardLockImageEntity(700, "Photo", "p", 3, "Singer", "s", "s", 60, "Album", "al", "al",
                "img", "R7", "p", "contents://700", true, 1, 1))
            // Paks are stored last in the same io call, so the pak views see both media rows and
            // both cross refs.
            db.pakViewDao().replacePaks(
                listOf(DownloadedPakEntity(0, "P6", "Pak", "pak", "A", "Pak Artist", "pa", "pak", "pak", "pak://img", 1)),
                listOf(PakRightsCrossRef(600, "P6", "R6"), PakRightsCrossRef(700, "P6", "R7")))
        }
        // Video and image lookups share the pak id and album id but take their own track ids.
        assertEquals("Pak", io { db.pakViewDao().findVideoInPak("P6", 60, 600) }!!.pakName)
        assertEquals("contents://700", io { db.pakViewDao().findImageInPak("P6", 60, 700) }!!.contentsImageUrl)
        // The single pak holds the image, so the image pak count is 1.
        assertEquals(1, io { db.pakViewDao().countImagePaks() })
        // 60 matches the value given to the only video row, so its thumbnail changes and the list
        // holds just the new url.
        io { db.localVideoDao().updateThumbnail(60, "thumb://new") }
        assertEquals(listOf("thumb://new"), io { db.localVideoDao().getThumbnailUrls() })
        // findDownloadedPak is a suspend function, so it runs in runBlocking on the worker thread;
        // a null result would fail on the !!.
        assertEquals("Pak Artist", io { runBlocking { db.pakViewDao().findDownloadedPak("P6") } }!!.pakArtistName)
    }

    @Test
    fun localImagesUpsertByMediaIdAndDocumentsDeleteByTrackAndOrder() {
        // Every image built here shares media id 5, track "C5" and order "O5"; only the title
        // differs.
        fun image(title: String) = LocalImageEntity(0, 5, "C5", "O5", title, "t", "t", "Artist", "a", "a", "content://i/5", "/sdcard/5.jpg", 1)
        io { db.localImageDao().upsertAll(listOf(image("First"))) }
        // The second upsert for the same media id replaces the first, so the lookup by track and
        // order finds only "Second".
        io { db.localImageDao().upsertAll(listOf(image("Second"))) }
        assertEquals(listOf("Second"), io { db.localImageDao().findByTrackAndOrder("C5", "O5") }.map { it.title })

        val docs = db.downloadedDocumentDao()
        io {
            docs.insertAll(listOf(DownloadedDocumentEntity(0, 11, "O1", "Doc", "d", "A", "Artist", "a", "a", "R", "d", "/doc.pdf", 1)))
        }
        // getByTrackAndOrder returns a nullable list: the !! asserts it is non-null, and single()
        // asserts that exactly one document matches track 11 and order "O1".
        assertEquals("/doc.pdf", io { docs.getByTrackAndOrder(11, "O1") }!!.single().filePath)
        io { docs.deleteByTrackAndOrder(11, "O1") }
        // After the delete the lookup returns an empty list, not null.
        assertEquals(0, io { docs.getByTrackAndOrder(11, "O1") }!!.size)
    }

    @Test
    fun oldAppRowsAreReplacedWholeAndRightsAndCachesAreKeyed() {
        // An old-app music row with cloud track id 900; the second replaceAll below writes a copy
        // with 901.
        val oldMusic = OldZenraRenForwardLockMusicEntity(0, "R1", 1, 0, 900, "Old", "o", "o", 1, 1, 100, 10, 5, "Singer", "s", "s",
            50, "Album", "al", "al", "img", "Singer", "content://old/900", 128, false, false, 1, 0)
        io {
            // replaceAll drops the earlier rows, so after both calls only the 901 row is left and
            // track "900" gives an empty list.
            db.oldMusicDao().replaceAll(arrayListOf(oldMusic))
            db.oldMusicDao().replaceAll(arrayListOf(oldMusic.copy(cloudTrackId = 901)))
        }
        assertEquals(1, io { db.oldMusicDao().countAll() })
        assertEquals(0, io { db.oldMusicDao().getByTrackId("900") }!!.size)
        // The album value 51 is the one updateAlbumImage targets below.
        val oldVideo = OldZenraRenForwardLockVideoEntity(0, "R2", 1, 0, 950, "Old clip", "o", "o", 1, 1, 1, 0, 0, 0, 300, "video",
            5, "Singer", "s", "s", "", 51, "Album", "al", "al", "img", "Singer", 0, 100, 0, 1, "", 0, "zenraren", "content://old/950", 1)
        io { db.oldVideoDao().replaceAll(listOf(oldVideo)) }
        io { db.oldVideoDao().updateAlbumImage(51, "img://51") }
        // Only one old video row exists, so the distinct list holds just the new image.
        assertEquals(listOf("img://51"), io { db.oldVideoDao().getDistinctAlbumImages() })

        // Rights are keyed by 77: looking up 77 returns the row with trackNo 2, and the unknown
        // key 78 gives null.
        io { db.alaCarteRightsDao().insertAlaCarteRights(listOf(KpiAlacarteRightsEntity(77, 1, 2, 3, 4))) }
        assertEquals(2, io { db.alaCarteRightsDao().getAlaCarteRights(77) }!!.trackNo)
        assertNull(io { db.alaCarteRightsDao().getAlaCarteRights(78) })

        io {
            // The music row has track "T1", and the cached album track links album "AL1" to "T1"
            // under MusicStore, so findByCachedAlbumId joins the two and returns the song.
            db.localMusicDao2().insertOrReplaceLocalMusics(listOf(LocalMusicEntity(0, 1, "T1", "O1", "Song", "s", "s", 1, "A", "a", "a",
                2, "Album", "A", "b", "b", 1, 1, "content://m/1", 1, 1, 0, 128, false, 1, 0)))
            db.musicInsertDao().insertAll(listOf(CachedAlbumTrackEntity("AL1", "T1", ServiceType.MusicStore, 5)))
        }
        assertEquals(listOf("Song"), io { db.localMusicDao2().findByCachedAlbumId("AL1") }.map { it.title })

        runBlocking {
            // Cache entries are keyed by pak id: "P1" comes back with isValid false, and "P2" was
            // never stored, so it is null.
            db.pakValidationCacheDao().insert(PakValidationCacheEntity("P1", false, 10))
            assertFalse(db.pakValidationCacheDao().findByPakId("P1")!!.isValid)
            assertNull(db.pakValidationCacheDao().findByPakId("P2"))
        }
    }
}
