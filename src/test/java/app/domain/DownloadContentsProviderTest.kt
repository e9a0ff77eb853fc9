/*
 * Checks the album search built by LibraryModule against a test database. Three albums are stored,
 * each with one music row, and the search is given a one-value query flow. The album ids of its
 * first emission are then compared.
 */
package app.domain

import app.di2.LibraryModule
import app.repository.AlbumRepositoryImpl
import app.repository.ContentRepository
import app.repository.DownloadQueries
import app.repository.DownloadedDocumentRepository
import app.repository.LibraryRepository
import app.repository.MediaLocalDataSource
import app.repository.MusicQueries
import app.sortkey.FileHelper
import app.sortkey.FlowHandler
import jp.zenraren.android.player.data.db.entity.LocalAlbumEntity
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.data.db.DbTestSupport.io
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The album search: the album list filtered by what the user types, as the search screen asks. */
@RunWith(RobolectricTestRunner::class)
class DownloadContentsProviderTest {
    /**
     * Each test instance opens its own database, and tearDown closes it after every test.
     */
    private val db = DbTestSupport.open()

    @After
    fun tearDown() = DbTestSupport.close(db)

    @Test
    fun albumsMatchTheQueryInTheirTitleOrArtistIgnoringCase() = runBlocking {
        io {
            db.albumDao().upsertAlbums(listOf(
                LocalAlbumEntity(0, 20, "Blue Train", "blue", "b", "Coltrane", "/a/20", 1),
                LocalAlbumEntity(0, 21, "Kind of Blue", "kind", "k", "Davis", "/a/21", 1),
                LocalAlbumEntity(0, 22, "Giant Steps", "giant", "g", "Coltrane", "/a/22", 1),
            ))
            // Each album gets one music row whose media id equals its album id (20, 21, 22).
            listOf(20L, 21L, 22L).forEach { db.localMusicDao2().insert(localMusicRow(it, it)) }
        }
        // Only the album repository, the file helper and the dispatcher are real. Every other
        // dependency comes from untouched(), which throws AssertionError on any call, so the
        // search must not reach them.
        val search = LibraryModule.provideLibraryUseCase(
            untouched<LibraryRepository>(), untouched<DownloadQueries>(),
            AlbumRepositoryImpl(FlowHandler(), db.albumDao(), Dispatchers.IO),
            untouched<MusicQueries>(), untouched<MediaLocalDataSource>(), untouched<DownloadedDocumentRepository>(),
            untouched<ContentRepository>(), FileHelper(DbTestSupport.context()), Dispatchers.IO,
        )

        // "BLUE" matches the titles "Blue Train" and "Kind of Blue" whatever the case, giving 20
        // and 21. The ids are sorted because the result order is not part of the check.
        assertEquals(listOf(20L, 21L), search.albumContents(flowOf("BLUE")).first().map { it.msAlbumId }.sorted())
        // "coltrane" appears in no title and matches only by artist, picking the two Coltrane
        // albums 20 and 22.
        assertEquals(listOf(20L, 22L), search.albumContents(flowOf("coltrane")).first().map { it.msAlbumId }.sorted())
    }
}
