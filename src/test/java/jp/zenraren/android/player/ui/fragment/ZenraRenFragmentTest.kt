/*
 * Starts the whole app through OnlineApp, opens a download list row and checks the
 * ZenraRenFragment it shows: its single album row, the filter chip header and its labels, the
 * chips' position against the empty view, and that a tap on the QR button reaches the QR reader
 * destination. A second test renders the night theme for a signed-out user and checks that the QR
 * button's label is readable against the screen. Each test keeps its OnlineApp in online, so
 * tearDown closes it whichever test ran.
 */
package jp.zenraren.android.player.ui.fragment

import android.graphics.Rect
import app.databinding.AlbumBinding
import app.databinding.HeaderZenraRenContentsFilterBinding
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.player.ui.composeHostRules
import app.sortkey.SettingsKeyRule
import jp.zenraren.android.player.ui.activity.MainActivity
import jp.zenraren.android.player.ui.activity.OnlineApp
import jp.zenraren.android.player.ui.activity.assertBelow
import jp.zenraren.android.player.ui.activity.assertReadable
import jp.zenraren.android.player.ui.activity.bindingsUnder
import jp.zenraren.android.player.ui.activity.navHost
import jp.zenraren.android.player.ui.activity.openDownloadRow
import jp.zenraren.android.player.ui.activity.runUntil
import jp.zenraren.android.player.ui.activity.tapShown
import org.junit.rules.RuleChain
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.ktx.QrReaderButtonView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The ZenraRen register screen (zenraren://register): the QR reader's button and the albums the user's rights hold (its chips, album and filter sheet: DownloadStoresTest). */
@RunWith(RobolectricTestRunner::class)
// A tall screen, so the list lays out every row.
@Config(qualifiers = "h2000dp")
class ZenraRenFragmentTest {
    private val composeRule = createEmptyComposeRule()
    /**
     * SettingsKeyRule is the outer rule, so it applies before the Compose host rules and is
     * released after them.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(SettingsKeyRule()).around(composeHostRules(composeRule))
    private var online: OnlineApp? = null

    @After
    fun tearDown() {
        online?.close()
    }

    @Test
    fun theDownloadTabsPlayPassRowListsTheUsersAlbumsUnderTheToolbarAndTheQrButtonOpensTheQrReader() {
        val main = OnlineApp().also { online = it }.open(MainActivity::class.java)
        // The cast fails the test at once if the row opens anything but a ZenraRenFragment.
        val fragment = openDownloadRow(main, composeRule, main.getString(R.string.owl_download_list_finishing_title)) as ZenraRenFragment
        val view = fragment.requireView()
        // The albums arrive from the server asynchronously, so the rows are awaited before they
        // are read.
        runUntil { bindingsUnder<AlbumBinding>(view).isNotEmpty() }
        // Exactly one album row is expected, titled Field Notes.
        assertEquals(listOf("Field Notes"), bindingsUnder<AlbumBinding>(view).map { it.titleView.text.toString() })
        // single fails on zero or on several headers, so the list has exactly one chip header.
        val chips = bindingsUnder<HeaderZenraRenContentsFilterBinding>(view).single()
        assertBelow(fragment.binding.emptyBinding.root, chips.root)
        // The three bound text views must show, in this order, the not-downloaded, music and video
        // filter labels.
        assertEquals(listOf(R.string.filter_not_downloaded, R.string.filter_music, R.string.filter_video).map(main::getString),
            listOf(chips.mboundView1, chips.mboundView2, chips.mboundView3).map { it.text.toString() })

        // The button takes its action as Compose state: the tap waits for it to be composed.
        composeRule.waitForIdle()
        tapShown(view.requireViewById<QrReaderButtonView>(R.id.qr_scan_button))
        // The navigation follows the tap asynchronously, so the destination is awaited before it
        // is asserted.
        runUntil { main.navHost.navController.currentDestination?.id == R.id.qrReaderFragment }
        assertEquals(R.id.qrReaderFragment, main.navHost.navController.currentDestination?.id)
    }

    /**
     * The night qualifier selects the dark resources, and native graphics mode makes Robolectric
     * draw real pixels, so the window has an image for assertReadable to check.
     */
    @Test
    @Config(qualifiers = "+night")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun atNightTheBorderedQrButtonOfASignedOutUserReadsOnTheScreensDarkBackground() {
        val online = OnlineApp().also { this.online = it }
        online.server.data.signedIn = false
        val main = online.open(MainActivity::class.java)
        openDownloadRow(main, composeRule, main.getString(R.string.owl_download_list_finishing_title))
        composeRule.waitForIdle()
        // Taken from the unmerged tree so the text node itself is found; its window bounds are
        // truncated to an integer Rect for the pixel check.
        val label = composeRule.onNodeWithText(main.getString(R.string.btn_open_qrreader), useUnmergedTree = true).fetchSemanticsNode().boundsInWindow
        assertReadable(main.window.decorView, Rect(label.left.toInt(), label.top.toInt(), label.right.toInt(), label.bottom.toInt()), "QR button")
    }
}
