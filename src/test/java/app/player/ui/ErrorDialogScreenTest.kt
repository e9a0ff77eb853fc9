/*
 * Checks ErrorDialogScreen for a dialog opened with showDialog(206, message). The message must
 * show, and the download button must hide it and set the state flow to Hidden. The view model must
 * also emit one Negative event carrying the same code 206. The compose rule runs inside the chain
 * that composeHostRules builds.
 */
package app.player.ui

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.viewModelScope
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ErrorDialogScreenTest {
    private val composeRule = createComposeRule()

    @get:Rule
    val rules: RuleChain = composeHostRules(composeRule)

    @Test
    fun pakInvalidDialogDownloadButtonHidesDialogAndSendsNegativeEvent() {
        val model = ErrorDialogScreenViewModel()
        val events = mutableListOf<ErrorDialogScreenViewModel.DialogEvent>()
        // Collection starts before the dialog opens, so the event from the click is captured in
        // events.
        model.viewModelScope.launch { model.events.collect { events += it } }
        model.showDialog(206, "PAKが無効です")
        composeRule.setContent { ErrorDialogScreen(model) }

        composeRule.onNodeWithText("PAKが無効です").assertIsDisplayed()
        composeRule.onNodeWithText("Action download pak").performClick()
        // Waiting for idle lets the dismissal recompose before the dialog is checked to be gone.
        composeRule.waitForIdle()

        composeRule.onNodeWithText("PAKが無効です").assertDoesNotExist()
        assertEquals(DialogState.Hidden, model.dialogStateFlow.value)
        // The download button yields a Negative event, not a positive one, and it keeps the
        // dialog's code.
        assertEquals(listOf(ErrorDialogScreenViewModel.DialogEvent.Negative(206)), events)
    }
}
