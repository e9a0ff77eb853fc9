/*
 * Holds the survey sheet's state and announces when the survey is finished. show, hide and
 * completedSurvey each emit from viewModelScope, so callers never suspend.
 */
package jp.zenraren.android.player.questionnaire_bottom_sheet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SurveyBottomSheetScreenViewModel : ViewModel() {

    private val _state = MutableStateFlow<BottomSheetState>(BottomSheetState.Hidden)
    val state: StateFlow<BottomSheetState> = _state

    /**
     * This flow has no replay. A Completed sent while nobody collects is lost, and emit waits
     * until the current collectors take it.
     */
    private val _completed = MutableSharedFlow<Event>()
    val completed: SharedFlow<Event> = _completed

    fun show(url: String) {
        viewModelScope.launch {
            _state.emit(BottomSheetState.Show(url = url))
        }
    }

    fun hide() {
        viewModelScope.launch {
            _state.emit(BottomSheetState.Hidden)
        }
    }

    fun completedSurvey() {
        viewModelScope.launch {
            // The state turns Hidden before Completed is sent, so collectors of completed find the
            // sheet already marked hidden.
            _state.emit(BottomSheetState.Hidden)
            _completed.emit(Event.Completed)
        }
    }

    // One-off events sent to observers of [completed]
    sealed interface Event {
        object Completed : Event
    }
}
