/*
 * Checks the library's PAK list screen through LibraryScreens. The database is seeded with one
 * downloaded PAK titled "Pak", and the list is shown over library_dest. The test taps the row and
 * expects exactly one recorded navigation, to the PAK's album list.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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

/** The library's own PAK list: the downloaded PAKs, each opening its album list. */
@RunWith(RobolectricTestRunner::class)
class LibraryPakListFragmentTest {
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = composeHostRules(composeRule)

    @get:Rule val settingsKey = SettingsKeyRule()
    private val screens = LibraryScreens()

    @After
    fun tearDown() = screens.close()

    @Test
    fun theDownloadedPaksShowAndOneOpensItsAlbumList() {
        downloadPak6(screens.db)
        // No graph names this screen: it is shown over the library tab.
        screens.show(LibraryPakListFragment(), R.id.library_dest)

        // Waits up to 30 s for the PAK's title to appear before tapping it.
        composeRule.waitUntil(30_000) { composeRule.onAllNodes(hasText("Pak")).fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText("Pak").performClick()
        screens.idle { screens.opened.isNotEmpty() }
        // opened was cleared in show after the start navigation, so this destination comes only
        // from the tap.
        assertEquals(listOf(R.id.pak_album_list_fragment), screens.opened)
    }
}
