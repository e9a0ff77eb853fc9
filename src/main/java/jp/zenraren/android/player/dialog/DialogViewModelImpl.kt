/*
 * Relays dialog requests from shared event channels to a screen's LiveData, and routes yes/no
 * answers back to the callbacks registered for each dialog type. A screen registers a request so
 * its callbacks are stored under its dialogType, and fetchDialogManager starts collectors in that
 * screen's viewModelScope. An answer runs the matching callback once, then both callbacks for that
 * type are dropped.
 */
package jp.zenraren.android.player.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import java.util.concurrent.ConcurrentHashMap

import jp.zenraren.android.player.model.Event

import kotlinx.coroutines.launch

class DialogViewModelImpl(private val dialogManager: DialogEventChannels) {

    private val dialogRequests = MutableLiveData<Event<DialogRequest>>()
    val dialogRequestsView: LiveData<Event<DialogRequest>> = dialogRequests

    /**
     * Keyed by dialogType; registering the same type again replaces the earlier callback.
     */
    private val positiveListeners = ConcurrentHashMap<Int, () -> Unit>()
    private val negativeListeners = ConcurrentHashMap<Int, () -> Unit>()

    /**
     * The collectors run in [viewModel]'s viewModelScope and stop when it is cleared. Each screen's
     * view model collects the same answers and reads them without consuming, so each answer
     * reaches the one that registered its dialog type.
     */
    fun fetchDialogManager(viewModel: ViewModel) = with(viewModel) {
        viewModelScope.launch {
            dialogManager.actionFlow.collect {
                // viewModelScope runs on the main dispatcher, so assigning value directly is
                // allowed here.
                dialogRequests.value = it
            }
        }

        viewModelScope.launch {
            dialogManager.secondFlow.collect {
                positiveListeners.entries.find { entry -> entry.key == it.content }
                    ?.let {
                        it.value()
                        // Both maps are cleared for the type, so the unchosen callback cannot fire
                        // later; an answer whose type has no entry is ignored.
                        positiveListeners.remove(it.key)
                        negativeListeners.remove(it.key)
                    }
            }
        }

        viewModelScope.launch {
            dialogManager.thirdFlow.collect {
                negativeListeners.entries.find { entry -> entry.key == it.content }
                    ?.let {
                        it.value()
                        positiveListeners.remove(it.key)
                        negativeListeners.remove(it.key)
                    }
            }
        }
    }

    fun registerDialogRequest(dialogRequest: DialogRequest) {
        (dialogRequest as? DialogListeners)?.let {
            positiveListeners[dialogRequest.dialogType] = it.positiveListener
            negativeListeners[dialogRequest.dialogType] = it.negativeListener
        }
    }
}
