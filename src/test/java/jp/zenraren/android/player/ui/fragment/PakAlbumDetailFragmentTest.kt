/*
 * Follows a PAK deep link into MainActivity, taps the PAK and then its album, and checks the album
 * screen. The checks cover the track rows, the count in the header, which covers rows below the
 * screen's end, and the download-all button. With native graphics mode, Robolectric draws real
 * pixels, so the window can be saved as a PNG at the end.
 */
package jp.zenraren.android.player.ui.fragment

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.player.ui.composeHostRules
import app.sortkey.SettingsKeyRule
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.activity.MainActivity
import jp.zenraren.android.player.ui.activity.OnlineApp
import jp.zenraren.android.player.ui.activity.drawPng
import jp.zenraren.android.player.ui.activity.navHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** A PAK's album (zenraren://download/pak/{pakId}/{albumId}), from the PAK list that a PAK's link opens in MainActivity, through its album list. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PakAlbumDetailFragmentTest {
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(SettingsKeyRule()).around(composeHostRules(composeRule))

    /**
     * Created on first use and closed in tearDown.
     */
    private val online by lazy { OnlineApp() }

    @After
    fun tearDown() = online.close()

    /**
     * Waits up to 30 s for a node with the text, then asserts it is displayed and clicks it;
     * onNodeWithText fails if more than one node matches.
     */
    private fun tapWhenShown(text: String) {
        composeRule.waitUntil(30_000) { composeRule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText(text).assertIsDisplayed().performClick()
    }

    @Test
    fun theAlbumOfThePakIsShownWithItsTracksAndItsDownloadAllButton() {
        val main = online.open(MainActivity::class.java, Intent(online.app, MainActivity::class.java).setAction(Intent.ACTION_VIEW)
            .setData(Uri.parse("zenraren://download/pak?serialCode=PAK-3010-2024&uid=user-42")))
        tapWhenShown("Live Pack 2024")
        tapWhenShown("Blue Hour")

        composeRule.waitUntil(30_000) { composeRule.onAllNodesWithText("Tram Line").fetchSemanticsNodes().isNotEmpty() }
        // The album is shown while the current destination is still pakFragment.
        assertEquals(R.id.pakFragment, main.navHost.navController.currentDestination?.id)
        composeRule.onNodeWithText("Dawn").assertExists()
        // The header counts every track of the album, the rows below the screen's end too.
        composeRule.onNodeWithText("4 件").assertExists()
        composeRule.onNodeWithText("すべてダウンロード").assertIsDisplayed()
        // Draws the window's decorView into an image named "pak_album".
        drawPng(main.window.decorView, "pak_album")
    }
}
