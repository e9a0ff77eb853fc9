/*
 * Drives MyPlaylistDetailViewModel from a MyPlaylist value and an item count, and checks the
 * header's name, count text, art image LiveData and the background colour carried by itemCount.
 * The derived LiveData get observeForever observers so that their values are produced. Where the
 * colour comes from image loading off the main thread, the tests idle the main looper in short
 * sleeps while they wait.
 */
package app.viewmodel

import android.os.Looper
import app.di3.InjectingApplication
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.MyPlaylist
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyPlaylistDetailViewModelTest {
    private val app get() = RuntimeEnvironment.getApplication() as InjectingApplication

    @Test
    fun aPlaylistHeaderShowsItsNameCountAndFourImagesAsTheArt() {
        val images = listOf("/a.jpg", "/b.jpg", "/c.jpg", "/d.jpg", "/e.jpg")
        val viewModel = MyPlaylistDetailViewModel(MyPlaylist(3L, "Drive", images, ContentsType.MUSIC), 12, app)
        // Of five images, the four art LiveData get the first four in order, and the fifth is
        // dropped.
        val art = listOf(viewModel.getFavoriteItems(), viewModel.getRecentItems(), viewModel.getPlaylists(), viewModel.getAlbums())
        art.forEach { it.observeForever { } }
        viewModel.getSearchResults().observeForever { }

        assertEquals("Drive", viewModel.myPlaylistData.value?.myPlaylistName)
        // The count of 12 is shown as the text "12", and getSearchResults is true when the
        // playlist has images.
        assertEquals("12", viewModel.searchQueryData.value)
        assertEquals(true, viewModel.getSearchResults().value)
        assertEquals(images.take(4), art.map { it.value })
    }

    @Test
    fun aPlaylistWithoutImagesGetsTheDefaultBackgroundColourAndNoArt() {
        val viewModel = MyPlaylistDetailViewModel(MyPlaylist(4L, "Empty", emptyList(), ContentsType.VIDEO), 0, app)
        var colour: Int? = null
        viewModel.itemCount.observeForever { colour = it }
        viewModel.getSearchResults().observeForever { }
        viewModel.getFavoriteItems().observeForever { }
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (colour != null) return@repeat
            Thread.sleep(20)
        }

        // With no images, itemCount gets the default colour value; getSearchResults is false and
        // the first art slot stays null.
        assertEquals(0xFF607D8B.toInt(), colour)
        assertEquals(false, viewModel.getSearchResults().value)
        assertEquals(null, viewModel.getFavoriteItems().value)
    }

    @Test
    fun aPlaylistWhoseImageIsRemovedKeepsTheDefaultColourWhenTheOldImagesLoadEndsLater() {
        val viewModel = MyPlaylistDetailViewModel(MyPlaylist(5L, "Swap", listOf("/missing/cover.jpg"), ContentsType.MUSIC), 1, app)
        val colours = mutableListOf<Int>()
        viewModel.itemCount.observeForever { colours += it }
        // The playlist is replaced with one that has no images right after construction, so only
        // the default colour may be emitted, even once the old image's load finishes.
        viewModel.myPlaylistLiveData.value = MyPlaylist(5L, "Swap", emptyList(), ContentsType.MUSIC)
        // The missing file's load fails later, on Glide's threads.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            // There is no early exit: the looper is idled 50 times with a 20 ms sleep, about 1 s,
            // so that a late result from the old load would show up in colours.
            Thread.sleep(20)
        }

        assertEquals(listOf(0xFF607D8B.toInt()), colours)
    }
}
