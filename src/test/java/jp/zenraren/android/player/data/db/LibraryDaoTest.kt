/*
 * Checks the library DAOs against a real database file, with each DAO call run on DbTestSupport's
 * single worker thread through io. Every test gets a fresh database from setUp, and tearDown
 * closes and deletes it, so no rows carry over between tests. The first test seeds an artist, an
 * album and local music, then reads them back through the joined view and the album relation. The
 * second stores a forward-lock track and follows its pak lookup as pak rows are replaced.
 */
package jp.zenraren.android.player.data.db

import jp.zenraren.android.player.data.db.entity.DownloadedPakEntity
import jp.zenraren.android.player.data.db.entity.LocalAlbumEntity
import jp.zenraren.android.player.data.db.entity.LocalArtistEntity
import jp.zenraren.android.player.data.db.entity.LocalMusicEntity
import jp.zenraren.android.player.data.db.entity.PakRightsCrossRef
import jp.zenraren.android.player.data.db.entity.ForwardLockMusicEntityImpl
import jp.zenraren.android.player.data.db.DbTestSupport.io
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LibraryDaoTest {
    /**
     * Reassigned before every test; DbTestSupport.open clears AppDatabase.instance first, so a new
     * database is built each time.
     */
    private lateinit var db: AppDatabase

    @Before
    fun setUp() {
        db = DbTestSupport.open()
    }

    @After
    fun tearDown() = DbTestSupport.close(db)

    /**
     * Builds a local music row whose cloud track id is "T" plus the media id, so music(1, ...) is
     * found by findByCloudTrackId("T1"); the artist 10 and album 20 defaults match the rows the
     * first test seeds.
     */
    private fun music(mediaId: Long, title: String, artistId: Long = 10, albumId: Long = 20) = LocalMusicEntity(
        id = 0, msMediaId = mediaId, cloudTrackId = "T$mediaId", cloudOrderNumber = "O1", title = title,
        musicReading = title, sortKey = title, msArtistId = artistId, artistName = "Artist", artistReading = "a",
        artistSortKey = "a", msAlbumId = albumId, albumName = "Album", albumArtistName = "Artist", albumReading = "b",
        albumSortKey = "b", duration = 1000, fileSize = 2000, musicContentUri = "content://m/$mediaId",
        trackNumber = 1, discNumber = 1, isRingtone = 0, bitrate = 320, isHires = false, updateDate = 1, addedDate = 2)

    @Test
    fun localMusicUpsertsByMediaIdAndTheViewJoinsArtistAndAlbum() {
        // All writes share one io call, so they run in order on the worker thread before any
        // assertion reads them.
        io {
            db.artistDao().upsertAll(listOf(LocalArtistEntity(0, 10, "Artist", "a", "a", 1)))
            db.albumDao().upsertAlbums(listOf(LocalAlbumEntity(0, 20, "Album", "b", "b", "Artist", "img://20", 1)))
            db.localMusicDao2().upsertLocalMusics(listOf(music(1, "First"), music(2, "Second")))
            // Upserting media id 1 again with a new title must update the existing row rather than
            // add a third, which the count of 2 below checks.
            db.localMusicDao2().upsertLocalMusics(listOf(music(1, "First again")))
        }
        assertEquals(2, io { db.localMusicDao2().countLocalMusic() })
        // single() also asserts that exactly one view row has this cloud track id.
        val view = io { db.localMusicDao2().findByCloudTrackId("T1") }.single()
        assertEquals("First again", view.title)
        assertEquals("Artist", view.artistArtistName)
        assertEquals("img://20", view.imageUrl)
        val album = io { db.albumDao().getAlbumById(20) }.single()
        // Both tracks use the default album id 20, so the album relation lists media ids 1 and 2;
        // sorting makes the check independent of row order.
        assertEquals(listOf(1L, 2L), album.musicTracks.map { it.msMediaId }.sorted())
        // Upserting album 20 again under a new name must replace it, so getAllAlbums still returns
        // a single album.
        io { db.albumDao().upsertAlbums(listOf(LocalAlbumEntity(0, 20, "Renamed", "r", "r", "Artist", "img://20", 2))) }
        assertEquals("Renamed", io { db.albumDao().getAllAlbums() }.single().album.albumName)
    }

    @Test
    fun forwardLockMusicIsSeenThroughItsPakOnlyAfterThePakIsStored() {
        // The values 500, "R1" and 40 are what the later pak calls match on: the cross ref pairs
        // 500 and "R1" with pak "P1", and findMusicInPak asks for album 40 and track 500.
        val track = ForwardLockMusicEntityImpl(0, 1, 500, "R1", "Song", "song", "song", 1, 1, 1000, 10, 3, "Singer", "s", "s",
            40, "Album", "al", "al", "img", "Singer", "content://fl/500", 320, true, false, 1, 2)
        io { db.localMusicDao().insertAll(listOf(track)) }
        // Before any pak is stored, the music album view still lists the track, with an empty pak
        // id.
        assertEquals("", io { db.pakViewDao().getMusicAlbums() }.single().pakId)
        io {
            // replacePaks takes the pak rows and their cross refs together, in one call.
            db.pakViewDao().replacePaks(
                listOf(DownloadedPakEntity(0, "P1", "Pak", "pak", "A1", "Pak Artist", "pa", "pak", "pak", "pak://img", 5)),
                listOf(PakRightsCrossRef(500, "P1", "R1")))
        }
        // Looks up by pak id, album id and track id; the !! fails the test if the join finds
        // nothing.
        val inPak = io { db.pakViewDao().findMusicInPak("P1", 40, 500) }!!
        assertEquals("Pak", inPak.pakName)
        assertEquals(1, io { db.pakViewDao().countMusicPaks() })
        // Replacing with the same pak id and no cross refs leaves one pak named "Pak 2"; the old
        // row is not kept beside it.
        io {
            db.pakViewDao().replacePaks(
                listOf(DownloadedPakEntity(0, "P1", "Pak 2", "pak", "A1", "Pak Artist", "pa", "pak", "pak", "pak://img", 6)),
                emptyList())
        }
        assertEquals(listOf("Pak 2"), io { db.pakViewDao().getAllDownloadedPaks() }.map { it.pakName })
        // An unknown pak id yields null rather than an exception.
        assertNull(io { db.pakViewDao().findMusicInPak("P2", 40, 500) })
        // Deleting by track id "500" and rights number "R1" removes the forward-lock music row
        // itself, so the count drops to zero.
        io { db.pakViewDao().deleteLocalMusic("500", "R1") }
        assertEquals(0, io { db.localMusicDao().countMusic() })
    }
}
