/*
 * Drives the search screen inside a full MainActivity, which both tests reach through the library
 * header's icon. The first test puts two tracks (one flagged as a ringtone) and two albums into
 * the test database. It checks that each of the eight tabs fits its label, then types queries and
 * waits until each page's list matches. The second test sends a hardware Enter through the search
 * field's editor-action handler and expects the app to leave search for the library. The database
 * and any opened app are closed in tearDown.
 */
package jp.zenraren.android.player.ui.fragment

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import app.databinding.LayoutSearchViewBindingImpl
import app.domain.localMusicRow
import app.sortkey.SettingsKeyRule
import jp.zenraren.android.player.data.db.entity.LocalAlbumEntity
import app.ui.callbacks.SearchArtistFragment
import app.ui.callbacks.SearchRingtoneFragment
import app.ui.callbacks.SearchMusicFragment
import app.ui.callbacks.SearchResultFragment
import jp.zenraren.android.player.R
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.data.db.DbTestSupport.io
import jp.zenraren.android.player.ui.activity.MainActivity
import jp.zenraren.android.player.ui.activity.OnlineApp
import jp.zenraren.android.player.ui.activity.drawPng
import jp.zenraren.android.player.ui.activity.navHost
import jp.zenraren.android.player.ui.activity.runUntil
import jp.zenraren.android.player.ui.activity.tapShown
import jp.zenraren.android.player.ui.activity.viewsWithText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The search screen (nav_search), opened from the library tab's search icon: its tabs, and each page listing what the local library holds for the typed query. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A tall screen, so each page lays out all its rows.
@Config(qualifiers = "h2000dp")
class SearchFragmentTest {
    @get:Rule val settingsKey = SettingsKeyRule()
    /**
     * Opened for each test instance and closed in tearDown with DbTestSupport.close.
     */
    private val db = DbTestSupport.open()
    /**
     * Null until a test opens the app, so tearDown closes it only when one was opened.
     */
    private var online: OnlineApp? = null

    @After
    fun tearDown() {
        online?.close()
        DbTestSupport.close(db)
    }

    @Test
    fun eachTabShowsItsWholeLabelAndEachPageShowsTheLibrarysMatchesForTheTypedQuery() {
        io {
            db.localMusicDao2().insert(localMusicRow(1, 20))
            db.localMusicDao2().insert(localMusicRow(2, 30, isRingtone = 1))
            // Two albums, A20 and A30, both by "Artist": the query "Artist" matches both, while
            // "A20" matches only one, which shows whether the list was replaced.
            db.albumDao().upsertAlbums(listOf(LocalAlbumEntity(0, 20, "A20", "a", "a", "Artist", "", 1), LocalAlbumEntity(0, 30, "A30", "a", "a", "Artist", "", 1)))
        }
        val main = OnlineApp().also { online = it }.open(MainActivity::class.java)
        val library = main.navHost.childFragmentManager.primaryNavigationFragment as LibraryFragment
        // The library fragment's header icon is what opens search; binding is nullable, hence the
        // !!.
        tapShown(library.binding!!.header.icon)
        runUntil { main.navHost.childFragmentManager.primaryNavigationFragment is SearchFragment }
        val search = main.navHost.childFragmentManager.primaryNavigationFragment as SearchFragment

        // Each tab is as wide as its label, on one line.
        val tabs = search.binding.tabLayout
        // getTabAt is non-null for each index below tabCount, so the !! holds inside this range.
        val labels = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        // The search screen is expected to have exactly eight tabs.
        assertEquals(8, labels.size)
        for (label in labels) {
            val text = viewsWithText(tabs, label).single()
            // The label is passed as the message, so a failure names the tab that wrapped.
            assertEquals(label, 1, text.lineCount)
            // A text view narrower than its label's measured width would clip or ellipsize it.
            assertEquals(label, true, text.width >= text.paint.measureText(label))
        }
        drawPng(main.window.decorView, "search")

        // single throws if no child fragment, or more than one, is of the given page type.
        fun page(type: Class<out Fragment>): View = search.childFragmentManager.fragments.single { type.isInstance(it) }.requireView()
        fun shows(type: Class<out Fragment>, text: String) = viewsWithText(page(type), text).isNotEmpty()
        // Sets the query in the toolbar's search field, then runs the looper until the page shows
        // what is expected; the assertion after each call confirms it, since runUntil's result is
        // ignored here.
        fun type(query: String, until: () -> Boolean) {
            search.binding.toolbar.searchView.searchInput.setText(query)
            runUntil(until)
        }

        // The artist page should list "Artist" for this query.
        type("Artist") { shows(SearchArtistFragment::class.java, "Artist") }
        assertEquals(true, shows(SearchArtistFragment::class.java, "Artist"))
        // The previous query's list ("Artist": both albums) gives way to the new one.
        type("A20") { shows(SearchResultFragment::class.java, "A20") && !shows(SearchResultFragment::class.java, "A30") }
        assertEquals(listOf(true, false), listOf("A20", "A30").map { shows(SearchResultFragment::class.java, it) })
        // "T" matches the track titles T1 and T2; the wait ends once each page shows its own
        // track.
        type("T") { shows(SearchMusicFragment::class.java, "T1") && shows(SearchRingtoneFragment::class.java, "T2") }
        // The music page leaves out the ringtones, which the ringtone page alone lists.
        assertEquals(listOf(true, false, false, true), listOf(
            shows(SearchMusicFragment::class.java, "T1"), shows(SearchMusicFragment::class.java, "T2"),
            shows(SearchRingtoneFragment::class.java, "T1"), shows(SearchRingtoneFragment::class.java, "T2"),
        ))
    }

    @Test
    fun theEnterKeyOfAHardwareKeyboardEndsTheSearchAsTheKeyboardsSearchKeyDoes() {
        val main = OnlineApp().also { online = it }.open(MainActivity::class.java)
        val library = main.navHost.childFragmentManager.primaryNavigationFragment as LibraryFragment
        tapShown(library.binding!!.header.icon)
        runUntil { main.navHost.childFragmentManager.primaryNavigationFragment is SearchFragment }
        val search = main.navHost.childFragmentManager.primaryNavigationFragment as SearchFragment
        // The cast exposes the generated binding's mSearchHandler, the listener the field calls on
        // an editor action.
        val field = search.binding.toolbar.searchView as LayoutSearchViewBindingImpl
        field.searchInput.setText("Artist")

        // Android 8 to 13 hand the field's listener a hardware Enter as IME_NULL with its key event
        // (the host, Android 15, passes the field's search action instead).
        field.mSearchHandler!!.onEditorAction(field.searchInput, EditorInfo.IME_NULL, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        // The search ends when the nav host's primary fragment is LibraryFragment again.
        runUntil { main.navHost.childFragmentManager.primaryNavigationFragment is LibraryFragment }
        assertEquals(true, main.navHost.childFragmentManager.primaryNavigationFragment is LibraryFragment)
    }
}
