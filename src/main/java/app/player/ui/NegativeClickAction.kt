/*
 * Handles a negative dialog choice: it launches a coroutine that sets the dialog state to Hidden,
 * then emits a Negative event carrying the error code.
 */
package app.player.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class NegativeClickAction(
	private val viewModel: ErrorDialogScreenViewModel,
	private val errorCode: Int
) {

    suspend operator fun invoke() {
        viewModel.viewModelScope.launch {
            viewModel.dialogState.value = DialogState.Hidden
        }
        viewModel.events.emit(ErrorDialogScreenViewModel.DialogEvent.Negative(errorCode))
    }
}
