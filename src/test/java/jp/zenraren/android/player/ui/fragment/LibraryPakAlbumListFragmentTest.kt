/*
 * Shows a downloaded PAK's album list through LibraryScreens rather than MainActivity. The list is
 * placed at destination pak_album_list_fragment with pakId "6" over a database seeded by
 * downloadPak6(screens.db). LibraryScreens.show clears opened after reaching that start
 * destination, so opened holds only the destinations the screen itself navigates to. Each test
 * then checks that one tap opens the expected destination.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.os.bundleOf
import app.player.ui.composeHostRules
import app.repository.downloadPak6
import app.sortkey.SettingsKeyRule
import jp.zenraren.android.player.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** zenraren://library/pak_album_list/{pakId}: a downloaded PAK's albums, each opening its album. */
@RunWith(RobolectricTestRunner::class)
class LibraryPakAlbumListFragmentTest {
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = composeHostRules(composeRule)

    @get:Rule val settingsKey = SettingsKeyRule()
    /**
     * JUnit makes a new instance per test, so each test gets its own LibraryScreens and database;
     * tearDown closes them.
     */
    private val screens = LibraryScreens()

    @After
    fun tearDown() = screens.close()

    @Test
    fun aPaksAlbumsShowAndAnAlbumOpensItsPage() {
        downloadPak6(screens.db)
        screens.show(LibraryPakAlbumListFragment(), R.id.pak_album_list_fragment, bundleOf("pakId" to "6"))

        // Text "Photos" showing is taken as the sign that the list has loaded.
        composeRule.waitUntil(30_000) { composeRule.onAllNodes(hasText("Photos")).fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText("Album").performClick()
        // idle polls every 50 ms of looper time for up to 600 rounds (about 30 s) until a
        // destination is recorded.
        screens.idle { screens.opened.isNotEmpty() }
        assertEquals(listOf(R.id.navigation_pak_album), screens.opened)
    }

    @Test
    fun theTopBarsSearchOpensTheSearch() {
        downloadPak6(screens.db)
        val fragment = screens.show(LibraryPakAlbumListFragment(), R.id.pak_album_list_fragment, bundleOf("pakId" to "6"))

        // The search button is named by its resource-id tag.
        composeRule.onNodeWithContentDescription("${fragment.requireContext().packageName}:id/button_right").performClick()
        // The search destination must be the only one recorded after the tap.
        screens.idle { screens.opened.isNotEmpty() }
        assertEquals(listOf(R.id.searchFragment), screens.opened)
    }
}
