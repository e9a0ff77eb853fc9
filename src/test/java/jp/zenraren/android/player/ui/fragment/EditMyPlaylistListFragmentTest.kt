/*
 * Checks reordering in the music playlist editor. Three music playlists and one video playlist are
 * stored, the editor is hosted for "music", and the top row is dragged by its handle past the
 * second. Save must then persist the swapped order and leave the screen. storedOrder reads the
 * names through the use case before and after the drag, so the expected order comes from whatever
 * order the store first returns, not from the order of insertion.
 */
package jp.zenraren.android.player.ui.fragment

import android.os.Bundle
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import app.player.ui.composeHostRules
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.screens.HiltFragmentHost
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerScreensApplication::class)
class EditMyPlaylistListFragmentTest {
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = composeHostRules(composeRule)

    private val screens = PlaylistScreens()

    @After
    fun tearDown() = screens.close()

    private fun storedOrder() = runBlocking {
        (screens.useCase.observeMusicPlaylists().first() as Result.Success).data.map { it.myPlaylistName }
    }

    @Test
    fun draggingTheTopPlaylistBelowTheNextAndSavingStoresTheNewOrderAndClosesTheScreen() {
        runBlocking {
            // Each call passes id 0 and creates its own playlist; these three are music.
            listOf("Drive", "Walk", "Rain").forEach { screens.useCase.replacePlaylistContents(0, it, ContentsType.MUSIC, emptyList()) }
            screens.useCase.replacePlaylistContents(0, "Clips", ContentsType.VIDEO, emptyList())
        }
        // The destructuring needs at least three names, so the video playlist must not be among
        // the music playlists.
        val (first, second, third) = storedOrder()
        val args = Bundle().apply { putString("contentsType", "music") }
        val fragment = HiltFragmentHost.show(EditMyPlaylistListFragment(), args, screens.component)
        val nav = screens.navigation(fragment, R.id.editMyPlaylistListFragment, args, mutableListOf())
        composeRule.waitUntil(30_000) { composeRule.onAllNodesWithText(third).fetchSemanticsNodes().isNotEmpty() }
        // The editor lists music playlists only, so the video one must be absent.
        composeRule.onNodeWithText("Clips").assertDoesNotExist()

        // The drag handle sits at the row's start (10dp list padding, 16dp around a 24dp icon).
        val top = composeRule.onNodeWithText(first).fetchSemanticsNode().boundsInRoot.center.y
        val next = composeRule.onNodeWithText(second).fetchSemanticsNode().boundsInRoot.center.y
        composeRule.onRoot().performTouchInput {
            // 38dp is the handle icon's centre: 10dp list padding + 16dp + half of 24dp; the y
            // value is the top row's centre.
            down(Offset(38.dp.toPx(), top))
            // Holds 100 ms past the long-press timeout before moving, so the press is a long press
            // before any movement.
            advanceEventTime(viewConfiguration.longPressTimeoutMillis + 100)
            // Moves by one and a half row gaps: rows 60px apart give 90px, past the second row's
            // centre but short of the third.
            moveBy(Offset(0f, (next - top) * 1.5f))
            up()
        }
        composeRule.waitForIdle()
        composeRule.onNodeWithText(screens.app.getString(R.string.common_save)).performClick()
        // Save leaves the screen asynchronously; leaving the editor marks the end of the save.
        screens.idleUntil { nav.currentDestination?.id != R.id.editMyPlaylistListFragment }

        // The first two names swap and the third stays in place.
        assertEquals(listOf(second, first, third), storedOrder())
        assertEquals(false, nav.currentDestination?.id == R.id.editMyPlaylistListFragment)
        assertEquals(emptyList<Exception>(), screens.errors)
    }
}
