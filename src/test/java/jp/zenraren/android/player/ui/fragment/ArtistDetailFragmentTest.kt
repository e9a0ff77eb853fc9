package jp.zenraren.android.player.ui.fragment

import android.os.Bundle
import app.domain.localMusicRow
import app.telravik.LocalArtistEntity
import jp.zenraren.android.player.R
import jp.zenraren.android.player.data.db.DbTestSupport.io
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** zenraren://library/artist/{artistName}: an artist's tracks, their playback and their menu. */
@RunWith(RobolectricTestRunner::class)
class ArtistDetailFragmentTest {
    private val screens = LibraryScreens()

    @After
    fun tearDown() = screens.close()

    private fun uri(id: Long) = "content://media/external/audio/media/$id"

    @Test
    fun theRowsShowTheArtistsTracksAndATapPlaysThemFromIt() {
        io {
            screens.db.artistDao().upsertAll(listOf(LocalArtistEntity(0, 1, "Artist", "a", "a", 1)))
            screens.db.localMusicDao2().insert(localMusicRow(1, 20, sortKey = "a"))
            screens.db.localMusicDao2().insert(localMusicRow(2, 30, sortKey = "b"))
        }
        val view = screens.show(ArtistDetailFragment(), R.id.navigation_library_artist, Bundle().apply { putString("artistName", "Artist") }).requireView()
        assertEquals(listOf("T1", "T2"), screens.trackTitles(view, 2))
        screens.trackRows(view)[1].root.performClick()
        assertEquals(listOf(uri(1), uri(2)) to uri(2), screens.uris(screens.takePlayed()))
        screens.trackRows(view)[0].favoriteButton.performClick()
        screens.idle { screens.opened.isNotEmpty() }
        assertEquals(listOf(R.id.artistContentsCtxBottomSheetDialogFragment), screens.opened)
    }
}
