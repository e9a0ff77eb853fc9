/*
 * Builds LocalMediaViewModel for the artist "Artist" from the DI modules' repositories and use
 * cases, over a test database seeded with two artists, an album, scanned tracks and one
 * forward-lock track. Each section LiveData carries a pair of the items and a count, read through
 * awaited once it is non-null. The test checks that ringtones and other music fall into separate
 * sections and that the other artist's rows stay out.
 */
package app.viewmodel

import app.di.CatalogModule
import app.di.PlaybackModule
import app.di.RepositoryModule
import app.di.WorkModule
import app.domain.ImageUseCase
import app.domain.MusicUseCase
import app.domain.VideoUseCase
import app.download.awaited
import app.repository.AlbumRepositoryImpl
import app.repository.DownloadedDocumentRepositoryImpl
import app.sortkey.FlowHandler
import jp.zenraren.android.player.data.db.entity.LocalAlbumEntity
import jp.zenraren.android.player.data.db.entity.LocalArtistEntity
import jp.zenraren.android.player.data.db.entity.LocalMusicEntity
import jp.zenraren.android.player.data.db.entity.ForwardLockMusicEntityImpl
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.data.db.DbTestSupport.io
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The artist detail's sections, read from the library for one artist. */
@RunWith(RobolectricTestRunner::class)
class LocalMediaViewModelTest {
    private val db = DbTestSupport.open()

    @After
    fun tearDown() = DbTestSupport.close(db)

    /**
     * Builds a scanned track row in which the ringtone flag becomes isRingtone 1 or 0, and sortKey
     * sets both the reading and the sort key.
     */
    private fun track(mediaId: Long, artist: String, artistId: Long, albumId: Long, sortKey: String, ringtone: Boolean) = LocalMusicEntity(
        id = 0, msMediaId = mediaId, cloudTrackId = "", cloudOrderNumber = "", title = "T$mediaId", musicReading = sortKey,
        sortKey = sortKey, msArtistId = artistId, artistName = artist, artistReading = artist, artistSortKey = artist,
        msAlbumId = albumId, albumName = "A$albumId", albumArtistName = artist, albumReading = "a", albumSortKey = "a",
        duration = 1000, fileSize = 2000, musicContentUri = "content://media/external/audio/media/$mediaId",
        trackNumber = 1, discNumber = 1, isRingtone = if (ringtone) 1 else 0, bitrate = 320, isHires = false,
        updateDate = 1, addedDate = 2,
    )

    @Test
    fun theArtistsRingtonesFillTheRingtoneSectionAndItsOtherMusicTheMusicSection() {
        io {
            // A second artist, "Other", is present so that leaving out a different artist's tracks
            // is actually tested.
            db.artistDao().upsertAll(listOf(LocalArtistEntity(0, 1, "Artist", "a", "a", 1), LocalArtistEntity(0, 2, "Other", "o", "o", 1)))
            db.albumDao().upsertAlbums(listOf(LocalAlbumEntity(0, 20, "A20", "a", "a", "Artist", "", 1)))
            // T1 is ordinary music, T2 is a ringtone with sort key "a", and T3 is a ringtone
            // belonging to "Other".
            db.localMusicDao2().insert(track(1, "Artist", 1, 20, "b", ringtone = false))
            db.localMusicDao2().insert(track(2, "Artist", 1, 20, "a", ringtone = true))
            db.localMusicDao2().insert(track(3, "Other", 2, 30, "c", ringtone = true))
            // A forward-lock track for "Artist" titled "Chaku"; it is expected in the ringtone
            // section, after T2.
            db.localMusicDao().insertAll(listOf(ForwardLockMusicEntityImpl(0, 1, 500, "R1", "Chaku", "chaku", "chaku", 1, 1, 1000, 10,
                3, "Artist", "a", "a", 40, "Album", "al", "al", "img", "Artist", "content://fl/500", 320, false, true, 1, 2)))
        }
        val musicRepository = PlaybackModule.createPlaybackUseCase(
            FlowHandler(), db.localMusicDao2(), db.pakViewDao(), db.localMusicDao(), db.oldMusicDao(), Dispatchers.IO,
        )
        val videoRepository = WorkModule.createDownloadUseCase(
            FlowHandler(), db.localVideoDao2(), db.pakViewDao(), db.localVideoDao(), db.oldVideoDao(), Dispatchers.IO,
        )
        val imageRepository = CatalogModule.createCatalogUseCase(
            FlowHandler(), db.localImageDao(), db.itemInsertDao(), db.pakViewDao(), Dispatchers.IO,
        )
        val model = LocalMediaViewModel(
            "Artist",
            RepositoryModule.createMediaRepository(
                AlbumRepositoryImpl(FlowHandler(), db.albumDao(), Dispatchers.IO), musicRepository, videoRepository, imageRepository,
            ),
            MusicUseCase(musicRepository),
            VideoUseCase(videoRepository),
            ImageUseCase(imageRepository, DownloadedDocumentRepositoryImpl(db.downloadedDocumentDao(), Dispatchers.IO)),
        )

        // The ringtone section lists T2 then Chaku with a count of 2, and T3 is left out because
        // it belongs to the other artist.
        val (ringtones, ringtoneCount) = model.musicSelectionLive.awaited { it != null }!!
        assertEquals(listOf("T2", "Chaku"), ringtones.map { it.title })
        assertEquals(2, ringtoneCount)
        // The music section holds only T1 with a count of 1, so the ringtone T2 is not repeated
        // there.
        assertEquals(listOf("T1") to 1, model.musicPageLive.awaited { it != null }!!.let { (m, n) -> m.map { it.title } to n })
        // Only album 20 belongs to the artist, so the album section lists just that album with a
        // count of 1.
        assertEquals(listOf(20L) to 1, model.albumPageLive.awaited { it != null }!!.let { (a, n) -> a.map { it.msAlbumId } to n })
        // No videos were stored, so the video count is 0.
        assertEquals(0, model.videoPageLive.awaited { it != null }!!.second)
    }
}
