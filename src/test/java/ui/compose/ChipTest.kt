/*
 * Renders Chip on its own under a compose rule, with both icons disabled, and checks that a click
 * on the node found by its tag reaches onClick.
 */
package ui.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.player.ui.composeHostRules
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ChipTest {
    private val composeRule = createComposeRule()

    @get:Rule
    val rules: RuleChain = composeHostRules(composeRule)

    @Test
    fun theChipEntryPointCarriesItsTagAndTakesATap() {
        var clicks = 0
        composeRule.setContent {
            Chip(
                selected = false,
                leadingIcon = { null }, leadingIconEnabled = false, leadingIconTint = Color.Black, onLeadingIconClicked = {},
                trailingIcon = { null }, trailingIconEnabled = false, trailingIconTint = Color.Black, onTrailingIconClicked = {},
                background = { Color.White }, contentDescription = "", text = "Music", tag = "music_chip",
                border = { Color.Gray }, textColor = { Color.Black }, enabled = true, onClick = { clicks++ },
            )
        }

        // onNodeWithTag finds the node only if Chip applies the tag argument as its test tag, and
        // the click hits that node.
        composeRule.onNodeWithTag("music_chip").performClick()
        // Exactly one: a single tap must call onClick once, not zero times and not twice.
        assertEquals(1, clicks)
    }
}
