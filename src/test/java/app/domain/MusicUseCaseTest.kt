package app.domain

import app.di.PlaybackModule
import app.sortkey.FlowHandler
import app.telravik.LocalMusicEntity
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.data.db.DbTestSupport.io
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Finding the file of a bought track once it is downloaded, as the store screens ask for it. */
@RunWith(RobolectricTestRunner::class)
class MusicUseCaseTest {
    private val db = DbTestSupport.open()
    private val useCase = MusicUseCase(
        PlaybackModule.createPlaybackUseCase(
            FlowHandler(), db.localMusicDao2(), db.pakViewDao(), db.localMusicDao(), db.oldMusicDao(), Dispatchers.IO,
        )
    )

    @After
    fun tearDown() = DbTestSupport.close(db)

    private fun music(mediaId: Long, cloudTrackId: String, order: String) = LocalMusicEntity(
        id = 0, msMediaId = mediaId, cloudTrackId = cloudTrackId, cloudOrderNumber = order, title = "T$mediaId",
        musicReading = "t", sortKey = "t", msArtistId = 1, artistName = "Artist", artistReading = "a",
        artistSortKey = "a", msAlbumId = 20, albumName = "Album", albumArtistName = "Artist", albumReading = "a",
        albumSortKey = "a", duration = 1000, fileSize = 2000, musicContentUri = "content://media/external/audio/media/$mediaId",
        trackNumber = 1, discNumber = 1, isRingtone = 0, bitrate = 320, isHires = false, updateDate = 1, addedDate = 2)

    @Test
    fun aMurketTrackIsFoundUnderItsPrefixedTrackIdAndItsOrderNumberOnly() = runBlocking {
        io { db.localMusicDao2().insert(music(7, "RMKT123", "ORD-1")) }

        val found = useCase.downloadMusic("123", "R1", "ORD-1", true)
        assertEquals("T7", ((found as Result.Success).data).title)
        // Without the Murket prefix, or under another order, nothing stands downloaded.
        assertTrue(useCase.downloadMusic("123", "R1", "ORD-1", false) is Result.Error)
        assertTrue(useCase.downloadMusic("123", "R1", "ORD-2", true) is Result.Error)
    }
}
