/*
 * Keeps an error dialog's visibility in a StateFlow and reports button presses as events on a
 * SharedFlow. showDialog publishes Show with an id and a message, and onPositiveClick hides the
 * dialog and then emits Positive carrying that same id.
 */
package app.player.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ErrorDialogScreenViewModel : ViewModel() {
    val events = MutableSharedFlow<ErrorDialogScreenViewModel.DialogEvent>()

    val dialogState = MutableStateFlow<DialogState>(DialogState.Hidden)

    val dialogStateFlow: StateFlow<DialogState> = dialogState

    fun onPositiveClick(dialogId: Int) {
        viewModelScope.launch {
            DismissDialogAction()
            // events is created with no replay, so a Positive emitted while nothing is collecting
            // is dropped.
            events.emit(DialogEvent.Positive(dialogId))
        }
    }

    private fun DismissDialogAction() {
        viewModelScope.launch {
            dialogState.value = DialogState.Hidden
        }
    }

    fun showDialog(
        dialogId: Int,
        dialogMessage: String,
    ) {
        viewModelScope.launch {
            dialogState.value = DialogState.Show(dialogId, dialogMessage)
        }
    }

    sealed interface DialogEvent {
        data class Positive(val dialogId: Int) : DialogEvent

        data class Negative(val dialogId: Int) : DialogEvent
    }
}
