package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.Recochoku
import jp.zenraren.android.player.ui.viewmodel.RecochokuViewModel
import kotlinx.coroutines.launch

/**
 * Acts as a function on any Event. Each call cancels the view model's current loadJob and starts a
 * new job in its viewModelScope that runs filterRecochoku on items, so only the latest event's
 * filtering stays active.
 */
class RecochokuEventHandler(
    private val viewModel: RecochokuViewModel,
    private val items: MediatorLiveData<List<Recochoku>>,
) : (Event<*>) -> Unit {
    override fun invoke(message: Event<*>) {
        viewModel.loadJob?.cancel()
        viewModel.loadJob = viewModel.viewModelScope.launch {
            items.filterRecochoku(viewModel)
        }
    }
}
