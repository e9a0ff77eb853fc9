/*
 * Checks how the store-list filters pass between the filter store and the code that reads and
 * writes it. Header view models load their toggles from the store and save them back, while the
 * use case's filter and applyFilter narrow album and rights lists by the chosen filters. Every
 * test but the last shares one store and one use case built over it, so a view model's write is
 * read straight back from the store's flows. The last test builds a second use case over a test
 * database to check the not-downloaded filter against rows on the device.
 */
package jp.zenraren.android.player.ui.viewmodel

import android.os.Looper
import androidx.lifecycle.LiveData
import app.di.PlaybackModule
import app.domain.DownloadContentsFilterUseCase
import app.domain.localMusicRow
import app.domain.untouched
import app.repository.DownloadContentsFilterRepositoryImpl
import app.repository.DownloadedDocumentRepository
import app.repository.LibraryRepository
import app.repository.MusicQueries
import app.sortkey.FlowHandler
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.data.db.DbTestSupport.io
import jp.zenraren.android.player.model.ContentsFilter
import jp.zenraren.android.player.model.Image
import jp.zenraren.android.player.model.MurketRightsImageImpl
import jp.zenraren.android.player.model.MurketRightsMusicImpl
import jp.zenraren.android.player.model.ZenraRenRightsAlbumImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The store lists' filters, through the filter store the app keeps (DownloadContentsFilterRepositoryImpl)
 * and the view models that read and write it.
 */
@RunWith(RobolectricTestRunner::class)
class StoreContentsFilterTest {

    private val store = DownloadContentsFilterRepositoryImpl()

    /**
     * Apart from the dispatcher, the store is the only working argument; the other four come from
     * untouched(). Dispatchers.Unconfined starts the use case's coroutines on the calling thread,
     * so their work begins before the call returns.
     */
    private val useCase = DownloadContentsFilterUseCase(
        Dispatchers.Unconfined,
        store,
        untouched<LibraryRepository>(),
        untouched<MusicQueries>(),
        untouched(),
        untouched<DownloadedDocumentRepository>(),
    )

    /**
     * The observer stays registered for the rest of the test, so the LiveData stays active and
     * later reads of value still see updates. Idling the main looper runs what was posted there
     * before the value is read, and that value can still be null.
     */
    private fun <T> LiveData<T>.settled(): T? {
        observeForever { }
        shadowOf(Looper.getMainLooper()).idle()
        return value
    }

    /**
     * Only the id, the track count and the video kind vary; the kind string and the boolean are
     * set from the same flag, so they always agree.
     */
    private fun album(id: Long, video: Boolean, tracks: Int = 3) = ZenraRenRightsAlbumImpl(
        id, "A$id", 1, "Artist", "", "ZR-$id", 0, 1, tracks, "Album", "アルバム", 0, 0,
        false, true, if (video) "VIDEO" else "MUSIC", video,
    )

    @Test
    fun theZenraRenHeaderSavesItsTogglesAndKeepsTheOtherStoredFilters() {
        store.setMusicList(arrayListOf(ContentsFilter.MUSIC_ALBUM, ContentsFilter.DOWNLOADABLE))
        val header = HeaderZenraRenContentsFilterViewModel(useCase)

        assertEquals(true, header.musicAlbumSelected.settled())
        assertEquals(false, header.videoAlbumSelected.settled())
        assertEquals(false, header.notDownloadedSelected.settled())

        header.musicAlbumSelected.value = false
        header.videoAlbumSelected.value = true
        header.applySelectedFilters()

        // DOWNLOADABLE, which none of this header's three toggles covers, survives the apply ahead
        // of the newly chosen VIDEO_ALBUM, while MUSIC_ALBUM, turned off, is gone.
        assertEquals(listOf(ContentsFilter.DOWNLOADABLE, ContentsFilter.VIDEO_ALBUM), store.albumFlow.value)
    }

    @Test
    fun theDownloadableToggleFollowsTheStoredDownloadableFilter() {
        val downloadable = ZenraRenDownloadableFilterViewModel(useCase)

        // The store starts with the downloadable filter chosen.
        assertEquals(true, downloadable.downloadableState.settled())

        // Emptying the stored album list drops DOWNLOADABLE. Idling delivers that change to the
        // observer that settled() left registered, so value can be read without observing again.
        store.setAlbumList(arrayListOf())
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(false, downloadable.downloadableState.value)
    }

    @Test
    fun albumKindFiltersKeepOnlyTheChosenKindAndNeitherKeepsAll() = runBlocking {
        // Albums 1 and 3 are music and 2 is video. VIDEO_ALBUM keeps [2] and MUSIC_ALBUM keeps [1,
        // 3]. Both kinds together keep all three, and so does a list with no kind filter, such as
        // DOWNLOADABLE alone.
        val albums = listOf(album(1, video = false), album(2, video = true), album(3, video = false))

        assertEquals(listOf(2L), useCase.filter(albums, listOf(ContentsFilter.VIDEO_ALBUM)).map { it.albumId })
        assertEquals(listOf(1L, 3L), useCase.filter(albums, listOf(ContentsFilter.MUSIC_ALBUM)).map { it.albumId })
        assertEquals(albums, useCase.filter(albums, listOf(ContentsFilter.MUSIC_ALBUM, ContentsFilter.VIDEO_ALBUM)))
        assertEquals(albums, useCase.filter(albums, listOf(ContentsFilter.DOWNLOADABLE)))
    }

    @Test
    fun murketKindChipsKeepOnlyTheChosenKinds() = runBlocking {
        val song = MurketRightsMusicImpl(
            1, "O-1", "Song", "", 1, "Artist", "", 9, "Album", "", "", "", 1, 1, 180_000, "R-1", "Single", "",
            listOf("audio"), "wav", "Artist", 320, 4044, 0, "Murket", "murket", false,
        )
        val picture = MurketRightsImageImpl(
            2, "O-2", "1", 9, "Album", "", 2, 1, "Single", "", "R-2", "Picture", "", "Artist", "",
            Image.ImageType.JPEG, "", "image", "jpg", 4044, "", 0, "murket",
        )
        val list = listOf(song, picture)

        // MUSIC alone keeps only the song; with IMAGE added, the picture passes too.
        assertEquals(listOf(song), useCase.applyFilter(list, listOf(ContentsFilter.MUSIC)))
        assertEquals(list, useCase.applyFilter(list, listOf(ContentsFilter.MUSIC, ContentsFilter.IMAGE)))
    }

    @Test
    fun aMusicStoreChipTogglesOnlyItsOwnFilter() {
        store.setAllList(arrayListOf(ContentsFilter.VIDEO))
        val header = HeaderMusicStoreContentsFilterComposeViewModel(useCase)
        // With only VIDEO stored, only the third of the five chips is on.
        val before = header.filters.settled() as ContentsFilterStates.HasMusicStoreList
        assertEquals(
            listOf(false, false, true, false, false),
            before.contentsFilter.map { it.enabled },
        )

        // Turning MUSIC on puts it ahead of VIDEO in the stored list and lights the second chip as
        // well, leaving the other three off.
        UpdateFilterCoroutine(header, ContentsFilter.MUSIC, true)()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(ContentsFilter.MUSIC, ContentsFilter.VIDEO), store.musicFlow.value)
        val after = header.filters.value as ContentsFilterStates.HasMusicStoreList
        assertEquals(listOf(false, true, true, false, false), after.contentsFilter.map { it.enabled })
    }

    @Test
    fun notDownloadedLeavesOutTheAlbumsWhoseTracksAreAllOnTheDevice() {
        val db = DbTestSupport.open()
        try {
            // Album 20's one track is on the device; album 21 has one of its two.
            io {
                db.localMusicDao2().insert(localMusicRow(1, 20))
                db.localMusicDao2().insert(localMusicRow(2, 21))
            }
            // This use case keeps the same store but gets a playback use case over the test
            // database, so the not-downloaded check can see the rows inserted above.
            val onDevice = DownloadContentsFilterUseCase(
                Dispatchers.IO, store,
                PlaybackModule.createPlaybackUseCase(
                    FlowHandler(), db.localMusicDao2(), db.pakViewDao(), db.localMusicDao(), db.oldMusicDao(), Dispatchers.IO,
                ),
                untouched<MusicQueries>(), untouched(), untouched<DownloadedDocumentRepository>(),
            )
            val albums = listOf(album(20, video = false, tracks = 1), album(21, video = false, tracks = 2))

            val left = runBlocking { onDevice.filter(albums, listOf(ContentsFilter.NOT_DOWNLOADED)) }

            // Only an album with every track on the device is left out, so album 21, still missing
            // one track, is the one that remains.
            assertEquals(listOf(21L), left.map { it.albumId })
        } finally {
            // Closed in finally, so a failed assertion does not leave the database open.
            DbTestSupport.close(db)
        }
    }
}
