package app.domain

import app.di.PlaybackModule
import app.sortkey.FlowHandler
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

    @Test
    fun aMurketTrackIsFoundUnderItsPrefixedTrackIdAndItsOrderNumberOnly() = runBlocking {
        io { db.localMusicDao2().insert(localMusicRow(7, 20, "RMKT123", "ORD-1")) }

        val found = useCase.downloadMusic("123", "R1", "ORD-1", true)
        assertEquals("T7", ((found as Result.Success).data).title)
        // Without the Murket prefix, or under another order, nothing stands downloaded.
        assertTrue(useCase.downloadMusic("123", "R1", "ORD-1", false) is Result.Error)
        assertTrue(useCase.downloadMusic("123", "R1", "ORD-2", true) is Result.Error)
    }
}
