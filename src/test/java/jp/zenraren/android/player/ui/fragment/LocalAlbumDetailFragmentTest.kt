package jp.zenraren.android.player.ui.fragment

import android.os.Bundle
import app.domain.localMusicRow
import jp.zenraren.android.player.R
import jp.zenraren.android.player.data.db.DbTestSupport.io
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** zenraren://library/music/album/{id}: a local album's tracks, their playback and their menu. */
@RunWith(RobolectricTestRunner::class)
class LocalAlbumDetailFragmentTest {
    private val screens = LibraryScreens()

    @After
    fun tearDown() = screens.close()

    private fun uri(id: Long) = "content://media/external/audio/media/$id"

    private fun showAlbum(id: Long) =
        screens.show(LocalAlbumDetailFragment(), R.id.navigation_library_album, Bundle().apply { putLong("msAlbumId", id) })

    @Test
    fun anAlbumGoneFromTheLibraryLeavesForTheLibrary() {
        showAlbum(20)
        screens.idle { screens.opened.isNotEmpty() }
        assertEquals(listOf(R.id.library_dest), screens.opened)
    }

    @Test
    fun theRowsShowTheAlbumsTracksAndATapPlaysTheAlbumFromIt() {
        io {
            screens.db.localMusicDao2().insert(localMusicRow(1, 20, sortKey = "a"))
            screens.db.localMusicDao2().insert(localMusicRow(2, 20, sortKey = "b"))
        }
        val view = showAlbum(20).requireView()
        assertEquals(listOf("T1", "T2"), screens.trackTitles(view, 2))
        screens.trackRows(view)[1].root.performClick()
        assertEquals(listOf(uri(1), uri(2)) to uri(2), screens.uris(screens.takePlayed()))
        screens.trackRows(view)[0].favoriteButton.performClick()
        screens.idle { screens.opened.isNotEmpty() }
        assertEquals(listOf(R.id.albumContentsCtxBottomSheetDialogFragment), screens.opened)
    }
}
