package jp.zenraren.android.player.ui.viewmodel

import androidx.lifecycle.LiveData
import app.domain.DownloadContentsFilterUseCase
import app.domain.untouched
import app.repository.DownloadContentsFilterRepositoryImpl
import app.repository.DownloadedDocumentRepository
import app.repository.LibraryRepository
import app.repository.MediaLocalDataSource
import app.repository.MusicQueries
import jp.zenraren.android.player.model.ContentsFilter
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The filter chips above the Recochoku and Murket rights lists, over the app's filter store. */
@RunWith(RobolectricTestRunner::class)
class StoreContentsFilterViewModelsTest {
    private val store = DownloadContentsFilterRepositoryImpl()
    private val useCase = DownloadContentsFilterUseCase(
        Dispatchers.IO, store, untouched<LibraryRepository>(), untouched<MusicQueries>(),
        untouched<MediaLocalDataSource>(), untouched<DownloadedDocumentRepository>(),
    )

    private fun <T> LiveData<T>.seen(): T? {
        observeForever { }
        ShadowLooper.idleMainLooper()
        return value
    }

    @Test
    fun recochokuChipsFollowTheStoredFiltersAndApplyingSavesOnlyTheSelectedOnes() {
        store.setAllList(arrayListOf(ContentsFilter.MUSIC, ContentsFilter.ALBUM, ContentsFilter.DOWNLOADABLE))
        val header = HeaderRecochokuContentsFilterViewModel(useCase)
        assertEquals(listOf(false, true, false, false, true),
            listOf(header.notDownloadedSelected, header.musicSelected, header.videoSelected, header.ringtoneSelected, header.albumSelected).map { it.seen() })

        header.musicSelected.value = false
        header.notDownloadedSelected.value = true
        header.applySelectedFilters()

        // Filters other than the five chips are dropped on apply.
        assertEquals(listOf(ContentsFilter.NOT_DOWNLOADED, ContentsFilter.ALBUM), store.musicFlow.value)
    }

    @Test
    fun murketChipsKeepTheirOwnFiltersApartFromRecochokus() {
        val murket = HeaderMurketContentsFilterViewModel(useCase)
        val recochoku = HeaderRecochokuContentsFilterViewModel(useCase)
        recochoku.videoSelected.seen()
        murket.imageFilter.seen()

        murket.imageFilter.value = true
        murket.videoFilter.value = true
        murket.saveFilters()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(ContentsFilter.VIDEO, ContentsFilter.IMAGE), store.videoFlow.value)
        assertEquals(true, murket.videoFilter.seen())
        assertEquals(false, recochoku.videoSelected.seen())
    }
}
