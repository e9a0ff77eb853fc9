/*
 * Drives MainActivity's My playlists tab through MyPlaylistsInMainActivity to check a playlist's
 * long-press menu and its delete row. Each test seeds playlists with app.open. menuOf then
 * long-presses a title in Compose, waits until navigation reaches the menu's destination and
 * returns the sheet's view. Rows are tapped with app.tap, and the results are read from the
 * current destination, the stored playlists and the latest toast. The compose rule starts without
 * content and is wrapped by composeHostRules, and the app is closed after each test.
 */
package jp.zenraren.android.player.ui.dialog

import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import app.player.ui.composeHostRules
import app.sortkey.SettingsKeyRule
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.activity.viewsWithText
import jp.zenraren.android.player.ui.fragment.MyPlaylistsInMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** A playlist's menu, opened from the My playlists tab of MainActivity with the app's own component. */
@RunWith(RobolectricTestRunner::class)
// A tall screen, so the edit screen lays out every row and its Save.
@Config(qualifiers = "h1000dp")
class PlaylistCtxBottomSheetDialogFragmentTest {
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = composeHostRules(composeRule)

    @get:Rule val settingsKey = SettingsKeyRule()
    /**
     * Lazy, so the harness is built on first use, which is inside the test body after the rules
     * have been applied.
     */
    private val app by lazy { MyPlaylistsInMainActivity() }

    @After
    fun tearDown() = app.close()

    /** Long-presses [playlist] on the My playlists tab; returns its menu. */
    private fun menuOf(playlist: String): View {
        // idle returns whether its condition came true, so a list that never shows the title fails
        // here rather than at the long press.
        assertTrue(app.idle { composeRule.onAllNodesWithText(playlist).fetchSemanticsNodes().isNotEmpty() })
        composeRule.onNodeWithText(playlist).performTouchInput { longClick() }
        // The menu is looked up only after navigation has reached its destination.
        assertTrue(app.idle { app.destination == R.id.playlistCtxBottomSheetDialogFragment })
        return app.sheet<PlaylistCtxBottomSheetDialogFragment>()
    }

    @Test
    fun deletingAPlaylistFromItsMenuRemovesItSaysSoAndOpensTheSearch() {
        app.open("Drive" to listOf(2L, 1L), "Walk" to emptyList())
        val menu = menuOf("Drive")
        // The menu repeats the playlist's title exactly once.
        assertEquals("Drive", viewsWithText(menu, "Drive").single().text.toString())

        // The label is a child of the row, so its parent is the tappable row that is measured and
        // tapped.
        val delete = viewsWithText(menu, "プレイリストを削除").first().parent as View
        // The menu's rows are a finger (48dp) high.
        assertTrue(delete.height >= 48 * menu.resources.displayMetrics.density)
        app.tap(delete)
        // Deleting leaves the menu and lands on the search destination.
        assertTrue(app.idle { app.destination == R.id.searchFragment })

        // Of the two seeded playlists only Walk remains, so the delete removed Drive and left the
        // empty one in place.
        assertEquals(listOf("Walk"), app.stored().keys.toList())
        assertEquals(app.activity.getString(R.string.message_delete_success), ShadowToast.getTextOfLatestToast())
    }
}
