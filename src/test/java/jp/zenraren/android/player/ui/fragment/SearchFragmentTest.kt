package jp.zenraren.android.player.ui.fragment

import android.view.View
import androidx.fragment.app.Fragment
import app.domain.localMusicRow
import app.telravik.LocalAlbumEntity
import app.ui.callbacks.SearchArtistFragment
import app.ui.callbacks.SearchFragment2
import app.ui.callbacks.SearchMusicFragment
import app.ui.callbacks.SearchResultFragment
import jp.zenraren.android.player.R
import jp.zenraren.android.player.data.db.DbTestSupport.io
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The search screen (nav_search): each page lists what the local library holds for the typed query. */
@RunWith(RobolectricTestRunner::class)
// A tall screen, so each page lays out all its rows.
@Config(qualifiers = "h2000dp")
class SearchFragmentTest {
    private val screens = LibraryScreens()

    @After
    fun tearDown() = screens.close()

    @Test
    fun eachPageShowsTheLibrarysMatchesForTheTypedQuery() {
        io {
            screens.db.localMusicDao2().insert(localMusicRow(1, 20))
            screens.db.localMusicDao2().insert(localMusicRow(2, 30, isRingtone = 1))
            screens.db.albumDao().upsertAlbums(listOf(LocalAlbumEntity(0, 20, "A20", "a", "a", "Artist", "", 1), LocalAlbumEntity(0, 30, "A30", "a", "a", "Artist", "", 1)))
        }
        val search = screens.show(SearchFragment(), R.id.searchFragment)
        fun page(type: Class<out Fragment>): View = search.childFragmentManager.fragments.single { type.isInstance(it) }.requireView()
        fun shows(type: Class<out Fragment>, text: String) = screens.viewWithText(page(type), text) != null
        fun type(query: String, until: () -> Boolean) {
            search.binding.toolbar.searchView.searchInput.setText(query)
            screens.idle(until)
        }

        type("Artist") { shows(SearchArtistFragment::class.java, "Artist") }
        assertEquals(true, shows(SearchArtistFragment::class.java, "Artist"))
        // The previous query's list ("Artist": both albums) gives way to the new one.
        type("A20") { shows(SearchResultFragment::class.java, "A20") && !shows(SearchResultFragment::class.java, "A30") }
        assertEquals(listOf(true, false), listOf("A20", "A30").map { shows(SearchResultFragment::class.java, it) })
        type("T") { shows(SearchMusicFragment::class.java, "T1") && shows(SearchFragment2::class.java, "T2") }
        // The music page leaves out the ringtones, which the ringtone page alone lists.
        assertEquals(listOf(true, false, false, true), listOf(
            shows(SearchMusicFragment::class.java, "T1"), shows(SearchMusicFragment::class.java, "T2"),
            shows(SearchFragment2::class.java, "T1"), shows(SearchFragment2::class.java, "T2"),
        ))
    }
}
