package pakstartguide

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * The PAK start guide: its start button leads to the demographic survey when the server named one
 * ([surveyUrl] not empty), else straight to the PAK download screen; its help button opens help.
 */
class GuideViewModel(val surveyUrl: String) : ViewModel() {

    internal val eventFlow = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = eventFlow

    fun onClickStart() {
        viewModelScope.launch {
            eventFlow.emit(if (surveyUrl.isNotEmpty()) Event.ShowSurvey(surveyUrl) else Event.NavigateDownload)
        }
    }

    sealed interface Event {
        object NavigateDownload : Event

        object OpenHelp : Event

        data class ShowSurvey(val url: String) : Event
    }

    interface Factory {
        fun create(surveyUrl: String): GuideViewModel
    }
}

/** The help button of the guide's top bar. */
suspend fun startGuideLoadCoroutine(viewModel: GuideViewModel) {
    viewModel.eventFlow.emit(GuideViewModel.Event.OpenHelp)
}
