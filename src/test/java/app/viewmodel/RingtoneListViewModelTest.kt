/*
 * Checks the ringtone list view model against a real test database. Each test first inserts rows
 * on IO inside runBlocking, then builds the view model over a MusicUseCase that PlaybackModule
 * makes from the same database's DAOs. The first test passes no artist and reads the scanned
 * library. The second passes an artist and also sees rows in the localMusicDao table. Each check
 * waits through awaited until the expected number of rows is shown, compares titles, and then
 * confirms that the error handler received nothing.
 */
package app.viewmodel

import app.di.PlaybackModule
import app.domain.MusicUseCase
import app.download.awaited
import app.sortkey.FlowHandler
import jp.zenraren.android.player.data.db.entity.LocalArtistEntity
import jp.zenraren.android.player.data.db.entity.LocalMusicEntity
import jp.zenraren.android.player.data.db.entity.ForwardLockMusicEntityImpl
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.data.db.DbTestSupport.io
import jp.zenraren.android.player.dialog.ExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The ringtone list screen's rows, read from the library the sync filled. */
@RunWith(RobolectricTestRunner::class)
class RingtoneListViewModelTest {
    private val db = DbTestSupport.open()
    /**
     * The use case reads through the same db the tests insert into, so the inserted rows are
     * exactly what the view model can show.
     */
    private val musicUseCase = MusicUseCase(
        PlaybackModule.createPlaybackUseCase(
            FlowHandler(), db.localMusicDao2(), db.pakViewDao(), db.localMusicDao(), db.oldMusicDao(), Dispatchers.IO,
        )
    )
    private val errors = mutableListOf<Exception>()
    private val errorHandler = object : ExceptionHandler {
        override fun handleException(exception: Exception) { errors += exception }
    }

    @After
    fun tearDown() = DbTestSupport.close(db)

    /**
     * Maps an artist name to its msArtistId. getValue throws for any name not listed, so
     * ringtone() accepts only these two artists.
     */
    private val artistIds = mapOf("Artist" to 1L, "Other" to 2L)

    /** A scanned track of [artist]; the sync marks ringtones with isRingtone = 1. */
    private fun ringtone(mediaId: Long, artist: String, sortKey: String, ringtone: Boolean = true) = LocalMusicEntity(
        id = 0, msMediaId = mediaId, cloudTrackId = "", cloudOrderNumber = "", title = "T$mediaId", musicReading = sortKey,
        sortKey = sortKey, msArtistId = artistIds.getValue(artist), artistName = artist, artistReading = artist, artistSortKey = artist,
        msAlbumId = mediaId, albumName = "A$mediaId", albumArtistName = artist, albumReading = "a", albumSortKey = "a",
        duration = 1000, fileSize = 2000, musicContentUri = "content://media/external/audio/media/$mediaId",
        trackNumber = 1, discNumber = 1, isRingtone = if (ringtone) 1 else 0, bitrate = 320, isHires = false,
        updateDate = 1, addedDate = 2,
    )

    /**
     * Waits until musicList holds exactly count rows, treats a null list as empty, and returns the
     * shown titles in order.
     */
    private fun titlesShownBy(model: RingtoneListViewModel, count: Int) =
        model.musicList.awaited { it.orEmpty().size == count }.orEmpty().map { it.title }

    @Test
    fun theListShowsOnlyTheRingtonesOfTheLibrarySortedByTheirKey() {
        runBlocking {
            io {
                // Sort keys are c, a, b0 and b. Track 3 has isRingtone 0 and drops out. Sorting
                // the rest gives T2 (a), T4 (b), T1 (c), and Other's track is kept because no
                // artist is chosen.
                db.localMusicDao2().insert(ringtone(1, "Artist", "c"))
                db.localMusicDao2().insert(ringtone(2, "Artist", "a"))
                db.localMusicDao2().insert(ringtone(3, "Artist", "b0", ringtone = false))
                db.localMusicDao2().insert(ringtone(4, "Other", "b"))
            }
        }

        // The null third argument means no artist filter, so ringtones of every artist are listed.
        val all = RingtoneListViewModel(errorHandler, musicUseCase, null)
        assertEquals(listOf("T2", "T4", "T1"), titlesShownBy(all, 3))
        // hasMusics is observed forever so that its value is computed before it is read.
        assertEquals(true, all.hasMusics.also { it.observeForever { } }.value)

        assertEquals(emptyList<Exception>(), errors)
    }

    @Test
    fun anArtistsListShowsTheRingtonesDownloadedUnderThatArtist() {
        // Builds a downloaded-track row: the title fills three text positions, the artist three
        // more, and ringtone is passed through as the row's flag.
        val downloaded = { trackId: Long, artist: String, title: String, ringtone: Boolean ->
            ForwardLockMusicEntityImpl(0, 1, trackId, "R$trackId", title, title, title, 1, 1, 1000, 10, 3, artist, artist, artist,
                40, "Album", "al", "al", "img", artist, "content://fl/$trackId", 320, false, ringtone, 1, 2)
        }
        runBlocking {
            io {
                // Tracks 500 (b) and 501 (a) are Artist ringtones, 502 (c) is Artist's but not a
                // ringtone, and 503 (d) belongs to Other.
                db.localMusicDao().insertAll(listOf(
                    downloaded(500, "Artist", "b", true), downloaded(501, "Artist", "a", true),
                    downloaded(502, "Artist", "c", false), downloaded(503, "Other", "d", true),
                ))
                // The 1 in this artist row equals Artist's msArtistId in artistIds, so the artist
                // row and the scanned tracks refer to the same artist.
                db.artistDao().upsertAll(listOf(LocalArtistEntity(0, 1, "Artist", "Artist", "Artist", 1)))
                db.localMusicDao2().insert(ringtone(1, "Artist", "c"))
                db.localMusicDao2().insert(ringtone(2, "Other", "e"))
            }
        }

        val byArtist = RingtoneListViewModel(errorHandler, musicUseCase, "Artist")
        // Expected rows: the downloaded a and b, then scanned T1. Track 502 is not a ringtone, and
        // Other's 503 and scanned track 2 belong to the other artist, so all three are left out.
        assertEquals(listOf("a", "b", "T1"), titlesShownBy(byArtist, 3))

        assertEquals(emptyList<Exception>(), errors)
    }
}
