/*
 * Observer for Recochoku lists that starts a RecochokuFilteredListJob in the view model's scope
 * for each new list.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.model.Recochoku
import jp.zenraren.android.player.ui.viewmodel.RecochokuViewModel
import kotlinx.coroutines.launch

class RecochokuListObserver(
    private val model: RecochokuViewModel,
    private val liveData: MediatorLiveData<List<Recochoku>>
): Function1<List<Recochoku>, Unit> {

    override fun invoke(list: List<Recochoku>) {
        // Cancelling the previous pendingJob first means a job for an older list is cancelled
        // before the job for the newer list starts.
        model.pendingJob?.cancel(null)
        model.pendingJob = model.viewModelScope.launch { RecochokuFilteredListJob(liveData, model, list).run() }
    }
}
