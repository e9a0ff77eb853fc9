/*
 * Seeds three albums directly through the DAO, two by "Artist" and one by "Someone". It then
 * deletes albums by MediaStore album id through AlbumRepositoryImpl and watches the per-artist
 * counts. DAO reads and writes go through io, while repository calls are made straight from
 * runBlocking.
 */
package app.repository

import app.sortkey.FlowHandler
import jp.zenraren.android.player.data.db.entity.LocalAlbumEntity
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.data.db.DbTestSupport.io
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Removing a local album as ContentRemover does, through the repository the app component builds. */
@RunWith(RobolectricTestRunner::class)
class AlbumRepositoryImplTest {
    /**
     * A new database for each test instance; tearDown closes it.
     */
    private val db = DbTestSupport.open()
    private val repository = AlbumRepositoryImpl(FlowHandler(), db.albumDao(), Dispatchers.IO)

    @After
    fun tearDown() = DbTestSupport.close(db)

    @Test
    fun deletingAnAlbumByItsMediaStoreIdLeavesTheArtistsOtherAlbums() = runBlocking {
        io {
            // The second argument (20, 21, 30) is the MediaStore album id that deleteAlbum takes
            // and msAlbumId returns.
            db.albumDao().upsertAlbums(
                listOf(
                    LocalAlbumEntity(0, 20, "First", "f", "f", "Artist", "img://20", 1),
                    LocalAlbumEntity(0, 21, "Second", "s", "s", "Artist", "img://21", 1),
                    LocalAlbumEntity(0, 30, "Other", "o", "o", "Someone", "img://30", 1),
                )
            )
        }
        assertEquals(2, repository.countAlbumsByArtist("Artist"))

        // Deletes by MediaStore id 20, not by the row's own key.
        repository.deleteAlbum(20)

        // Sorted because the DAO's order is not part of the check.
        assertEquals(listOf(21L, 30L), io { db.albumDao().getAllAlbums() }.map { it.album.msAlbumId }.sorted())
        assertEquals(1, repository.countAlbumsByArtist("Artist"))
        repository.deleteAlbum(21)
        // The artist is left with no album, which is what makes ContentRemover drop the artist.
        assertEquals(0, repository.countAlbumsByArtist("Artist"))
        // The other artist's album is untouched by both deletes.
        assertEquals(1, repository.countAlbumsByArtist("Someone"))
    }
}
