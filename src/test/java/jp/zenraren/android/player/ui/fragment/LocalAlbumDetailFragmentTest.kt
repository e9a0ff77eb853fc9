/*
 * Tests the local album screen in two setups. In the first, LibraryScreens shows the album screen
 * on its own over an empty database. In the second, a full MainActivity from OnlineApp walks the
 * library's album list into an album, then checks the header layout, the row order, the queue
 * built by a tap, and the menu sheet. Both helpers are created only when a test needs them, and
 * tearDown closes only those that exist.
 */
package jp.zenraren.android.player.ui.fragment

import android.os.Bundle
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.databinding.LocalAlbumHeaderBindingImpl
import app.databinding.LocalMusicItemBinding
import app.domain.localMusicRow
import app.player.ui.composeHostRules
import app.sortkey.SettingsKeyRule
import jp.zenraren.android.player.data.db.entity.LocalAlbumEntity
import jp.zenraren.android.player.R
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.data.db.DbTestSupport.io
import jp.zenraren.android.player.ui.activity.MainActivity
import jp.zenraren.android.player.ui.activity.OnlineApp
import jp.zenraren.android.player.ui.activity.assertBelow
import jp.zenraren.android.player.ui.activity.bindingsUnder
import jp.zenraren.android.player.ui.activity.navHost
import jp.zenraren.android.player.ui.activity.runUntil
import jp.zenraren.android.player.ui.activity.tapShown
import jp.zenraren.android.player.ui.activity.viewsWithText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** zenraren://library/music/album/{id}: a local album's header, its tracks, their playback and their menu. */
@RunWith(RobolectricTestRunner::class)
class LocalAlbumDetailFragmentTest {
    private val composeRule = createEmptyComposeRule()
    /**
     * SettingsKeyRule is the outer rule, so it wraps the compose host rules.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(SettingsKeyRule()).around(composeHostRules(composeRule))
    /**
     * Lazy, so a test that uses only OnlineApp never opens the LibraryScreens database or sets its
     * system properties.
     */
    private val screensMade = lazy { LibraryScreens() }
    private val screens by screensMade
    /**
     * Stays null unless a test opens MainActivity, so tearDown closes it only then.
     */
    private var online: OnlineApp? = null

    @After
    fun tearDown() {
        online?.close()
        if (screensMade.isInitialized()) screens.close()
    }

    /**
     * The content URI expected in the player queue for a track with this id.
     */
    private fun uri(id: Long) = "content://media/external/audio/media/$id"

    @Test
    fun anAlbumGoneFromTheLibraryLeavesForTheLibrary() {
        // No album 20 exists in screens.db, so the screen has nothing to show.
        screens.show(LocalAlbumDetailFragment(), R.id.navigation_library_album, Bundle().apply { putLong("msAlbumId", 20) })
        screens.idle { screens.opened.isNotEmpty() }
        // An album missing from the database sends the screen back to the library, and that is the
        // only navigation.
        assertEquals(listOf(R.id.library_dest), screens.opened)
    }

    @Test
    @Config(qualifiers = "h2000dp")
    fun anAlbumTappedInTheLibrarysAlbumListShowsItsHeaderAboveItsTracksAndATapPlaysTheAlbumFromIt() {
        val db = DbTestSupport.open()
        // The database opened here is closed in finally, even when an assertion fails.
        try {
            io {
                // Two rows of album 20 with sort keys "a" then "b", so T1 is expected above T2.
                db.localMusicDao2().insert(localMusicRow(1, 20, sortKey = "a"))
                db.localMusicDao2().insert(localMusicRow(2, 20, sortKey = "b"))
                db.albumDao().upsertAlbums(listOf(LocalAlbumEntity(0, 20, "A20", "a", "a", "Artist", "", 1)))
            }
            val main = OnlineApp().also { online = it }.open(MainActivity::class.java)
            val host = main.navHost
            val library = host.childFragmentManager.primaryNavigationFragment!!.requireView()
            // Taps the one view with that option title on the library screen, which leads to the
            // Compose album list where A20 is shown.
            tapShown(viewsWithText(library, main.getString(app.R.string.resource_option3_title)).single())
            composeRule.waitUntil(30_000) { composeRule.onAllNodesWithText("A20").fetchSemanticsNodes().isNotEmpty() }
            composeRule.onNodeWithText("A20").assertIsDisplayed().performClick()
            // Looks up the current primary fragment on each call, because it changes when the
            // album screen opens.
            fun rows() = host.childFragmentManager.primaryNavigationFragment?.view?.let { bindingsUnder<LocalMusicItemBinding>(it) }.orEmpty()
            runUntil { rows().size == 2 }
            val view = host.childFragmentManager.primaryNavigationFragment!!.requireView()
            assertEquals(listOf("T1", "T2"), rows().map { it.titleView.text.toString() })

            // The header: back and menu buttons, the jacket, then the title, artist and count, above the tracks.
            val header = bindingsUnder<LocalAlbumHeaderBindingImpl>(view).single()
            assertEquals(listOf("A20", "Artist"), listOf(header.titleText, header.artistText).map { it.text.toString() })
            // Each pair is checked with assertBelow, stating that the second view lies below the
            // first.
            assertBelow(header.backButton, header.artworkView)
            assertBelow(header.menuButton, header.artworkView)
            assertBelow(header.artworkView, header.titleText)
            assertBelow(header.titleText, header.artistText)
            assertBelow(header.artistText, header.countText)
            assertBelow(header.root, rows().first().root)

            tapShown(rows()[1].root)
            runUntil { online?.queue?.isNotEmpty() == true }
            // Tapping the second row queues both album tracks in order, with the second as
            // current.
            assertEquals(listOf(uri(1), uri(2)) to uri(2), online!!.queue to online!!.current)
            tapShown(rows()[0].favoriteButton)
            // The first row's favoriteButton leads to the album contents bottom sheet destination.
            runUntil { host.navController.currentDestination?.id == R.id.albumContentsCtxBottomSheetDialogFragment }
            assertEquals(R.id.albumContentsCtxBottomSheetDialogFragment, host.navController.currentDestination?.id)
        } finally {
            DbTestSupport.close(db)
        }
    }
}
