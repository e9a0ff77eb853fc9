/*
 * Reads ImagesState from ItemsViewModel over images inserted straight into the test database,
 * either for the whole library (a null artist) or for one artist name. The error handler turns any
 * reported exception into an AssertionError, so a failed load fails the test. stateOf polls the
 * state until a condition holds.
 */
package app.viewmodel

import android.os.Looper
import app.domain.ImageUseCase
import app.repository.DownloadedDocumentRepositoryImpl
import app.repository.ImageRepositoryImpl
import app.sortkey.FlowHandler
import jp.zenraren.android.player.data.db.entity.LocalImageEntity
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
import org.robolectric.Shadows.shadowOf

/** The image list screen's state, read from the images the library sync stored. */
@RunWith(RobolectricTestRunner::class)
class ItemsViewModelTest {
    private val db = DbTestSupport.open()
    private val imageUseCase = ImageUseCase(
        ImageRepositoryImpl(FlowHandler(), db.localImageDao(), db.itemInsertDao(), db.pakViewDao(), Dispatchers.IO),
        DownloadedDocumentRepositoryImpl(db.downloadedDocumentDao(), Dispatchers.IO),
    )
    private val errorHandler = object : ExceptionHandler {
        // Throwing from here makes any exception the view model reports fail the running test.
        override fun handleException(exception: Exception) = throw AssertionError(exception)
    }

    @After
    fun tearDown() = DbTestSupport.close(db)

    private fun image(mediaId: Long, artist: String, sortKey: String) = LocalImageEntity(
        id = 0, msMediaId = mediaId, cloudTrackId = "", cloudOrderNumber = "", title = "P$mediaId", titleReading = sortKey,
        sortKey = sortKey, artistName = artist, artistReading = artist, artistSortKey = artist,
        imageContentUri = "content://media/external/images/media/$mediaId", filePath = "/pictures/$mediaId.jpg", updateDate = 1,
    )

    /**
     * Polls for up to 30 s, idling the main looper between checks, and returns the latest state
     * even if done never held, so the assertion shows what was on screen.
     */
    private fun stateOf(model: ItemsViewModel, done: (ImagesState) -> Boolean): ImagesState {
        val until = System.currentTimeMillis() + 30_000
        while (!done(model.state.value) && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return model.state.value
    }

    /**
     * Any state other than HasImages gives an empty list of titles.
     */
    private fun titles(state: ImagesState) = (state as? ImagesState.HasImages)?.imageList.orEmpty().map { it.title }

    @Test
    fun theLibraryListShowsEveryImageSortedAndAnArtistsListOnlyTheirs() {
        runBlocking {
            io {
                db.localImageDao().insertAll(
                    listOf(image(1, "Artist", "c"), image(2, "Other", "a"), image(3, "Artist", "b"))
                )
            }
        }

        val all = ItemsViewModel(errorHandler, imageUseCase, null)
        // Waiting for the size only, and not for the order, lets the assertion itself check the
        // sorting.
        assertEquals(listOf("P2", "P3", "P1"), titles(stateOf(all) { titles(it).size == 3 }))

        val artist = ItemsViewModel(errorHandler, imageUseCase, "Artist")
        assertEquals(listOf("P3", "P1"), titles(stateOf(artist) { titles(it).size == 2 }))
    }

    @Test
    fun anArtistWithoutImagesShowsTheEmptyState() {
        runBlocking { io { db.localImageDao().insertAll(listOf(image(1, "Artist", "a"))) } }

        // The condition never holds, so stateOf runs the full 30 s before the state is checked.
        val model = ItemsViewModel(errorHandler, imageUseCase, "Nobody")
        // Give the list time to load; it must stay empty.
        stateOf(model) { false }
        assertEquals(ImagesState.NoImages, model.state.value)
    }
}
