/*
 * Builds the album use case through RepositoryModule, with a real album repository over a test
 * database, and checks the first list it emits.
 */
package app.domain

import app.di.RepositoryModule
import app.repository.AlbumRepositoryImpl
import app.repository.LibraryRepository
import app.repository.MediaLocalDataSource
import app.repository.MusicQueries
import app.sortkey.FlowHandler
import jp.zenraren.android.player.data.db.entity.LocalAlbumEntity
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.data.db.DbTestSupport.io
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The album list the album screen shows, built as the app component builds the album use case. */
@RunWith(RobolectricTestRunner::class)
class LibrarySearchUseCaseTest {
    private val db = DbTestSupport.open()

    @After
    fun tearDown() = DbTestSupport.close(db)

    @Test
    fun onlyAlbumsThatStillHoldMusicAreListedWithTheirArtistAndImage() = runBlocking {
        io {
            db.albumDao().upsertAlbums(listOf(
                LocalAlbumEntity(0, 20, "Kept", "k", "k", "Singer", "/art/20", 1),
                LocalAlbumEntity(0, 30, "Emptied", "e", "e", "Singer", "/art/30", 1),
            ))
            // Only album 20 gets a music row. Album 30 stays in the album table with none.
            db.localMusicDao2().insert(localMusicRow(1, 20))
        }
        // The other three repositories throw AssertionError on any call, so the album list must
        // come from the album repository alone.
        val useCase = RepositoryModule.createMediaRepository(
            AlbumRepositoryImpl(FlowHandler(), db.albumDao(), Dispatchers.IO),
            untouched<LibraryRepository>(), untouched<MusicQueries>(), untouched<MediaLocalDataSource>(),
        )

        // first() takes the list as currently stored and does not wait for later emissions.
        val albums = useCase.searchEngine.observeAll().first()

        // Album 30 is left out although its album row exists, since no music row refers to it. The
        // kept album carries its title, artist and image path straight from its row.
        assertEquals(listOf(20L), albums.map { it.msAlbumId })
        assertEquals("Kept", albums[0].albumTitle)
        assertEquals("Singer", albums[0].artistName)
        assertEquals("/art/20", albums[0].imageUrl)
    }
}
