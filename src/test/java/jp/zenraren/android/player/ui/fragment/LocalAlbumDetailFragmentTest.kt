package jp.zenraren.android.player.ui.fragment

import android.os.Bundle
import jp.zenraren.android.player.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** zenraren://library/music/album/{id}: an album the library no longer holds. */
@RunWith(RobolectricTestRunner::class)
class LocalAlbumDetailFragmentTest {
    private val screens = LibraryScreens()

    @After
    fun tearDown() = screens.close()

    @Test
    fun anAlbumGoneFromTheLibraryLeavesForTheLibrary() {
        screens.show(LocalAlbumDetailFragment(), R.id.navigation_library_album, Bundle().apply { putLong("msAlbumId", 20) })
        screens.idle { screens.opened.isNotEmpty() }
        assertEquals(listOf(R.id.library_dest), screens.opened)
    }
}
