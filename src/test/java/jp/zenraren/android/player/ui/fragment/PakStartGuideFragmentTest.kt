/*
 * Robolectric tests of the PAK start guide's start button, run on MainActivity through OnlineApp.
 * Each test reaches the guide, either through the download tab's row or through a deep link, then
 * polls until the nav host's primary fragment is a PakStartGuideFragment. It then clicks the text
 * labelled PAK_init_guide and checks two things: the fragment's surveyViewModel state and the nav
 * controller's current destination. The Compose rule owns no activity; it is chained inside
 * SettingsKeyRule, and the OnlineApp each test opens is closed afterwards.
 */
package jp.zenraren.android.player.ui.fragment

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.TextLayoutResult
import app.player.ui.composeHostRules
import app.sortkey.SettingsKeyRule
import jp.zenraren.android.player.R
import jp.zenraren.android.player.questionnaire_bottom_sheet.BottomSheetState
import jp.zenraren.android.player.ui.activity.MainActivity
import jp.zenraren.android.player.ui.activity.OnlineApp
import jp.zenraren.android.player.ui.activity.drawPng
import jp.zenraren.android.player.ui.activity.navHost
import jp.zenraren.android.player.ui.activity.openDownloadRow
import jp.zenraren.android.player.ui.activity.runUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The PAK start guide, from the download tab's PAK row in MainActivity: the server's first survey, then the PAK list. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A tall screen, so the download tab shows its last row.
@Config(qualifiers = "h1000dp")
class PakStartGuideFragmentTest {
    /**
     * An empty rule launches no activity of its own, so the nodes it finds belong to the
     * MainActivity that OnlineApp opens.
     */
    private val composeRule = createEmptyComposeRule()

    /**
     * SettingsKeyRule is the outer link, so it starts before the Compose host rules and finishes
     * after them.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(SettingsKeyRule()).around(composeHostRules(composeRule))

    /**
     * Made on the first call in a test body, which runs inside the rules; tearDown then closes
     * that same instance.
     */
    private val online by lazy { OnlineApp() }

    /**
     * Runs after every test, whichever way it ends.
     */
    @After
    fun tearDown() = online.close()

    /** MainActivity's download tab, then its PAK row: the guide. */
    private fun showGuide(): Pair<MainActivity, PakStartGuideFragment> {
        // Opens MainActivity on its first screen, where the download tab is reached.
        val main = online.open(MainActivity::class.java)
        // Taps the row titled owl_download_list_already_title, which the class comment calls the
        // PAK row.
        openDownloadRow(main, composeRule, main.getString(R.string.owl_download_list_already_title))
        // The navigation finishes after the tap returns, so this polls until the guide is the
        // primary fragment; the cast below depends on this.
        runUntil { main.navHost.childFragmentManager.primaryNavigationFragment is PakStartGuideFragment }
        return main to main.navHost.childFragmentManager.primaryNavigationFragment as PakStartGuideFragment
    }

    /**
     * Survey case: the server's survey URL is set, so the start button first shows the sheet, and
     * the sheet's cancel still leads on to the PAK list.
     */
    @Test
    fun theStartButtonShowsTheSurveyWhoseCancelShowsWholeAndCompletingItOpensThePakList() {
        val (main, fragment) = showGuide()

        // The start button is found by its label text, and must be displayed before it is clicked.
        composeRule.onNodeWithText(main.getString(R.string.PAK_init_guide)).assertIsDisplayed().performClick()
        // Lets the click's recomposition and state change settle before the state is read.
        composeRule.waitForIdle()
        // The sheet shows while the destination stays on the guide, so the survey opens over the
        // guide without a navigation.
        assertEquals(BottomSheetState.Show("https://members.example/survey/pak"), fragment.surveyViewModel.state.value)
        assertEquals(R.id.pakStartGuideFragment, main.navHost.navController.currentDestination?.id)

        // The sheet's cancel button shows its whole label.
        val cancel = composeRule.onNodeWithText(main.getString(R.string.questionnaire_bottom_sheet_cancel_button)).assertIsDisplayed()
        // The GetTextLayoutResult action appends the label's text layout to this list.
        val layouts = mutableListOf<TextLayoutResult>()
        cancel.fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        // single() also requires exactly one layout; hasVisualOverflow false means the label was
        // not clipped.
        assertFalse(layouts.single().hasVisualOverflow)
        drawPng(main.window.decorView, "questionnaire")

        // Cancelling does not end the flow: the guide still moves on to the PAK list.
        cancel.performClick()
        // The navigation is asynchronous, so this waits for it before the assertion that follows.
        runUntil { main.navHost.navController.currentDestination?.id == R.id.downloadPakListFragment }
        assertEquals(R.id.downloadPakListFragment, main.navHost.navController.currentDestination?.id)
    }

    /**
     * No-survey case: with an empty surveyUrl, the guide skips the sheet entirely.
     */
    @Test
    fun withoutASurveyTheStartButtonOpensThePakListAtOnce() {
        // The guide as its link opens it with no survey URL.
        val main = online.open(MainActivity::class.java, Intent(online.app, MainActivity::class.java).setAction(Intent.ACTION_VIEW)
            .setData(Uri.parse("zenraren://download/pak/start_guide?surveyUrl=")))
        // Opening through the intent lands straight on the guide, with no tab or row tapped.
        runUntil { main.navHost.childFragmentManager.primaryNavigationFragment is PakStartGuideFragment }
        val fragment = main.navHost.childFragmentManager.primaryNavigationFragment as PakStartGuideFragment

        // Same start button as in the survey case.
        composeRule.onNodeWithText(main.getString(R.string.PAK_init_guide)).assertIsDisplayed().performClick()
        runUntil { main.navHost.navController.currentDestination?.id == R.id.downloadPakListFragment }

        // The state never left Hidden, so no sheet was shown before the navigation.
        assertEquals(BottomSheetState.Hidden, fragment.surveyViewModel.state.value)
        assertEquals(R.id.downloadPakListFragment, main.navHost.navController.currentDestination?.id)
    }
}
