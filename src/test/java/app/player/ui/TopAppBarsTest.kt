/*
 * Renders the shared top app bars and a default dialog one at a time, checking the text shown and
 * that each click reaches its callback. Calls are counted in local variables captured by the
 * callbacks. Each test sets its content once through the compose rule wrapped by composeHostRules.
 */
package app.player.ui

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.viewmodel.SearchTextViewModel
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import ui.compose.StateTextFieldContent

@RunWith(AndroidJUnit4::class)
class TopAppBarsTest {
    private val composeRule = createComposeRule()

    @get:Rule
    val rules: RuleChain = composeHostRules(composeRule)

    @Test
    fun backAndTitleBarShowsTitleAndGoesBack() {
        var backs = 0
        // The trailing lambda is the back action counted by backs.
        composeRule.setContent { BackAndTitleTopAppBar(title = "アルバム") { backs++ } }

        composeRule.onNodeWithText("アルバム").assertIsDisplayed()
        composeRule.onNodeWithContentDescription("Back").performClick()
        assertEquals(1, backs)
    }

    @Test
    fun bothEndsBarHidesMissingLeftButtonAndTapsRight() {
        var rights = 0
        var leftTag = ""
        var rightTag = ""
        composeRule.setContent {
            // The tags are resolved inside the composition and then used to find the two buttons
            // by tag.
            leftTag = resourceIdForTag("button_left")
            rightTag = resourceIdForTag("button_right")
            BothEndsTextButtonAndTopAppBar(
                title = "並び替え",
                leftText = null,
                rightText = "完了",
                onLeftClick = {},
                onRightClick = { rights++ },
            )
        }

        composeRule.onNodeWithText("並び替え").assertIsDisplayed()
        // With leftText null, no left button is composed at all.
        composeRule.onNodeWithTag(leftTag).assertDoesNotExist()
        composeRule.onNodeWithTag(rightTag).performClick()
        assertEquals(1, rights)
    }

    @Test
    fun downloadBarDrawsTitleAndCallsBackAndHelp() {
        var backs = 0
        var helps = 0
        composeRule.setContent {
            DownloadScreenTopAppBar(
                titleStr = "ダウンロード",
                subTitleStr = null,
                onClickBack = { backs++ },
                onClickHelp = { helps++ },
            )
        }

        composeRule.onNodeWithText("ダウンロード").assertIsDisplayed()
        // The download bar's two buttons are found by the content descriptions "leftButtonTag" and
        // "rightButtonTag"; the left counts as back and the right as help.
        composeRule.onNodeWithContentDescription("leftButtonTag").performClick()
        composeRule.onNodeWithContentDescription("rightButtonTag").performClick()
        assertEquals(1, backs)
        assertEquals(1, helps)
    }

    @Test
    fun searchTitleBarShowsStateTextAndSendsBackClickToViewModel() {
        val model = SearchTextViewModel(null)
        val text = mutableStateOf<String?>("検索結果")
        // StateTextFieldContent returns a composable, which is invoked here; the title shows the
        // current value of text.
        composeRule.setContent { StateTextFieldContent(text, model)() }

        composeRule.onNodeWithText("検索結果").assertIsDisplayed()
        composeRule.onNodeWithContentDescription("Back").performClick()
        // The back click must leave a value in model.clicks; only its presence is checked.
        assertNotNull(model.clicks.value)
    }

    @Test
    fun defaultDialogShowsTextsAndCallsPositive() {
        var positives = 0
        composeRule.setContent {
            // The button labelled "OK" must trigger the first of the two callbacks.
            DefaultDialog("お知らせ", "NFCが使えません", "OK", null, { positives++ }, {})
        }

        composeRule.onNodeWithText("お知らせ").assertIsDisplayed()
        composeRule.onNodeWithText("NFCが使えません").assertIsDisplayed()
        composeRule.onNodeWithText("OK").performClick()
        assertEquals(1, positives)
    }
}
