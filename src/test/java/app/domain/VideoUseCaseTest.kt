/*
 * Checks that VideoUseCase finds a stored video by its cloud track id. The use case is built over
 * the test database's video DAOs. One row is inserted, and a lookup with its id is expected to
 * return it as a LocalVideo. A lookup with a neighbouring id is expected to return an error.
 */
package app.domain

import app.di.WorkModule
import app.sortkey.FlowHandler
import jp.zenraren.android.player.data.db.entity.LocalVideoEntity
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.data.db.DbTestSupport.io
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Finding the file of a bought video once it is downloaded, as a store's video row asks on a tap. */
@RunWith(RobolectricTestRunner::class)
class VideoUseCaseTest {
    private val db = DbTestSupport.open()
    private val useCase = VideoUseCase(
        WorkModule.createDownloadUseCase(
            FlowHandler(), db.localVideoDao2(), db.pakViewDao(), db.localVideoDao(), db.oldVideoDao(), Dispatchers.IO,
        )
    )

    @After
    fun tearDown() = DbTestSupport.close(db)

    @Test
    fun aDownloadedVideoIsFoundUnderItsCloudTrackIdAndNoneElse() = runBlocking {
        io {
            // The third argument, "123", is the value the lookups below are matched against; the
            // other fields only fill the row.
            db.localVideoDao2().insertLocalVideos(listOf(LocalVideoEntity(0, 7, "123", "ORD-1", "Clip", "clip", "clip", "Artist",
                "a", "a", "Album", "Artist", "b", "b", 5000, "content://v/7", "thumb://7", 10, 1, 1, 1)))
        }

        // Both lookups pass the same second argument, so only the id differs between the hit and
        // the miss.
        val found = useCase.fetchLocalVideo("123", "R1")
        assertEquals("Clip", ((found as Result.Success).data as LocalVideo).title)
        assertTrue(useCase.fetchLocalVideo("124", "R1") is Result.Error)
    }
}
