/*
 * Stores one downloaded track in the test database and checks DownloadContentsFilterUseCase.merge.
 * The rights list comes first as given, followed by the store items not already downloaded under
 * the same order number. The same track under another order therefore still appears.
 */
package app.domain

import app.di.PlaybackModule
import app.repository.DownloadContentsFilterRepositoryImpl
import app.repository.DownloadedDocumentRepository
import app.repository.MediaLocalDataSource
import app.repository.MusicQueries
import app.sortkey.FlowHandler
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.data.db.DbTestSupport.io
import jp.zenraren.android.player.model.CloudService
import jp.zenraren.android.player.model.MurketRightsMusicImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The store list leaves out what is downloaded already, as the store screens show it. */
@RunWith(RobolectricTestRunner::class)
class DownloadContentsFilterUseCaseTest {
    private val db = DbTestSupport.open()

    @After
    fun tearDown() = DbTestSupport.close(db)

    /**
     * Builds a store item with fixed values except the track id and the order. title and rightsNum
     * come from the track id, so track 10 has rightsNum r10.
     */
    private fun murket(trackId: Long, order: String) = MurketRightsMusicImpl(
        trackId = trackId, orderNumber = order, title = "t$trackId", titleReading = "t", artistId = 1, artistName = "a",
        artistReading = "a", albumId = 1, albumTitle = "b", albumReading = "b", contentUri = "", imageUrl = "",
        trackNo = 1, discNo = 1, durationMs = 250, rightsNum = "r$trackId", productType = "p", productTypeKana = "p",
        fileSpecClassList = emptyList(), fileType = "wav", albumArtist = "a", bitrate = 128, fileSize = 4044,
        rightsOccursDate = 0, storeName = "s", storeIdentifier = "s", isHires = false,
    )

    @Test
    fun murketTracksDownloadedUnderTheirOrderAreLeftOutOfTheStoreList() = runBlocking {
        // Track 10 of order o1 is downloaded; Murket files carry the RMKT prefix on their track id.
        io { db.localMusicDao2().insert(localMusicRow(1, 20, "RMKT10", "o1")) }
        // Only the playback use case, on the test database, is expected to be used by merge. The
        // query, media and document repositories are not.
        val useCase = DownloadContentsFilterUseCase(
            Dispatchers.IO, DownloadContentsFilterRepositoryImpl(),
            PlaybackModule.createPlaybackUseCase(
                FlowHandler(), db.localMusicDao2(), db.pakViewDao(), db.localMusicDao(), db.oldMusicDao(), Dispatchers.IO,
            ),
            untouched<MusicQueries>(), untouched<MediaLocalDataSource>(), untouched<DownloadedDocumentRepository>(),
        )
        val rights = listOf<CloudService>(murket(99, "o0"))

        // Store items: track 10 of o1, which is downloaded; track 11 of o1, which is not; and
        // track 10 of o2, the same track under another order.
        val merged = useCase.merge(rights, listOf(murket(10, "o1"), murket(11, "o1"), murket(10, "o2")))

        // The rights come first; of the store items only those not stored under their order stay.
        assertEquals(listOf("r99", "r11", "r10"), merged.map { it.rightsNum })
        // Track 10 is kept here because its order, o2, differs from the stored o1.
        assertEquals("o2", (merged.last() as MurketRightsMusicImpl).orderNumber)
    }
}
