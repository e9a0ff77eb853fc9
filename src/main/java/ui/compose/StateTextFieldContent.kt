/*
 * Draws a back-and-title app bar whose title is read from a State, with a null value shown as
 * empty text; back presses call the view model's emitClickEvent.
 */
package ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.player.ui.BackAndTitleTopAppBar
import app.viewmodel.SearchTextViewModel

class StateTextFieldContent(
    private val textState: State<String?>,
    private val model: SearchTextViewModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() = BackAndTitleTopAppBar(
        title = textState.value.orEmpty(),
        onBackPressed = { model.emitClickEvent() }
    )
}
