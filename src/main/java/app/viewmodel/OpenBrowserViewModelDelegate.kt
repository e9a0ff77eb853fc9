/*
 * Relays each event from the webRepository's eventFlow into openBrowserUrlEvent, and
 * openBrowserUrl is the same LiveData object. The owning view model must call
 * fetchOpenBrowserRequest. That call launches a collector in the model's viewModelScope, so
 * relaying stops when the model is cleared, and each further call adds another collector.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.ContentUrlProvider
import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.Event
import kotlinx.coroutines.launch

class OpenBrowserViewModelDelegate(private val browserRequestSource: ContentUrlProvider) {
    val openBrowserUrlEvent: MutableLiveData<Event<String>> = MutableLiveData()
    val openBrowserUrl: MutableLiveData<Event<String>> = openBrowserUrlEvent

    fun fetchOpenBrowserRequest(model: ViewModel) {
        model.viewModelScope.launch {
            val flow = browserRequestSource.webRepository.eventFlow
            flow.collect(OpenBrowserEventCollector(this@OpenBrowserViewModelDelegate))
        }
    }

    class OpenBrowserEventCollector(
        private val delegate: OpenBrowserViewModelDelegate
    ) : FlowCollector<Event<String>> {
        override suspend fun emit(value: Event<String>) {
            delegate.openBrowserUrlEvent.value = value
        }
    }
}
