/*
 * Checks that the search screen's music and ringtone view models return matching local tracks. The
 * test inserts four tracks into a DbTestSupport database, then builds the library use case through
 * LibraryModule with a playback use case over the real DAOs and untouched() for the other
 * collaborators. Both view models share that use case and each gets its own query. Results are
 * waited on with `awaited`, and any exception passed to the error handler fails the last
 * assertion.
 */
package jp.zenraren.android.player.ui.viewmodel

import androidx.lifecycle.LiveData
import app.di.PlaybackModule
import app.di2.LibraryModule
import app.domain.untouched
import app.download.awaited
import app.repository.AlbumRepository
import app.repository.ContentRepository
import app.repository.DownloadQueries
import app.repository.DownloadedDocumentRepository
import app.repository.MediaLocalDataSource
import app.repository.MusicQueries
import app.sortkey.FileHelper
import app.sortkey.FlowHandler
import jp.zenraren.android.player.data.db.entity.LocalMusicEntity
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.data.db.DbTestSupport.io
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.Music
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The search screen's music and ringtone tabs, over the library, as the user types. */
@RunWith(RobolectricTestRunner::class)
class SearchViewModelsTest {
    private val db = DbTestSupport.open()
    /**
     * Collects exceptions from both view models; the test expects none.
     */
    private val errors = mutableListOf<Exception>()
    private val errorHandler = object : ExceptionHandler {
        override fun handleException(exception: Exception) { errors += exception }
    }

    @After
    fun tearDown() = DbTestSupport.close(db)

    /**
     * The media id fills both msMediaId and the content URI, and sortKey doubles as the music
     * reading. The ringtone flag is stored as 1 or 0.
     */
    private fun track(mediaId: Long, title: String, sortKey: String, ringtone: Boolean) = LocalMusicEntity(
        id = 0, msMediaId = mediaId, cloudTrackId = "", cloudOrderNumber = "", title = title, musicReading = sortKey,
        sortKey = sortKey, msArtistId = 1, artistName = "Artist", artistReading = "a", artistSortKey = "a",
        msAlbumId = 20, albumName = "A20", albumArtistName = "Artist", albumReading = "a", albumSortKey = "a",
        duration = 1000, fileSize = 2000, musicContentUri = "content://media/external/audio/media/$mediaId",
        trackNumber = 1, discNumber = 1, isRingtone = if (ringtone) 1 else 0, bitrate = 320, isHires = false,
        updateDate = 1, addedDate = 2,
    )

    /**
     * Waits until the list reaches the expected size, with null counted as empty, then returns the
     * titles in the order shown.
     */
    private fun titlesShownBy(data: LiveData<List<Music>>, count: Int) =
        data.awaited { it.orEmpty().size == count }.orEmpty().map { it.title }

    @Test
    fun aQueryShowsTheMatchingMusicInTheMusicTabAndTheMatchingRingtonesInTheRingtoneTab() {
        // The rows are written before the use case and view models are built, so the first query
        // already sees them.
        io {
            db.localMusicDao2().insert(track(1, "Blue Moon", "c", ringtone = false))
            db.localMusicDao2().insert(track(2, "Blue Sky", "b", ringtone = true))
            db.localMusicDao2().insert(track(3, "Red Sun", "a", ringtone = false))
            // Red Sun shares sort key "a" with Blues but does not match "blue", so it must not
            // appear.
            db.localMusicDao2().insert(track(4, "Blues", "a", ringtone = false))
        }
        val search = LibraryModule.provideLibraryUseCase(
            PlaybackModule.createPlaybackUseCase(
                FlowHandler(), db.localMusicDao2(), db.pakViewDao(), db.localMusicDao(), db.oldMusicDao(), Dispatchers.IO,
            ),
            untouched<DownloadQueries>(), untouched<AlbumRepository>(), untouched<MusicQueries>(), untouched<MediaLocalDataSource>(),
            untouched<DownloadedDocumentRepository>(), untouched<ContentRepository>(), FileHelper(DbTestSupport.context()), Dispatchers.IO,
        )
        val music = SearchMusicViewModel(errorHandler, search)
        val ringtones = SearchRingtoneViewModel(errorHandler, search)

        music.queryFlow.value = "blue"
        ringtones.queryFlow.value = "blue"

        // Blues has sort key "a" and Blue Moon has "c", so the expected order follows the sort
        // keys, not the titles. Blue Sky is left out because it is a ringtone.
        assertEquals(listOf("Blues", "Blue Moon"), titlesShownBy(music.results, 2))
        assertEquals(listOf("Blue Sky"), titlesShownBy(ringtones.results, 1))
        assertEquals(emptyList<Exception>(), errors)
    }
}
