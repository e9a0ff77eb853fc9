/*
 * Reacts to a contents event by refiltering Murkets in the view model's scope, replacing any
 * refresh still running.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.ContentsFilter
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.Murket
import kotlinx.coroutines.launch

class MurketContentsHandler(
    private val viewModel: MurketStoreViewModel,
    private val data: MediatorLiveData<List<Murket>>
) : (Event<Contents>) -> Unit {

    override fun invoke(value: Event<Contents>) {
        // A null from consume ends the call without refreshing.
        val contents = value.consume() ?: return
        // A null filter list allows the refresh too.
        if (contents is Murket && viewModel.contentsFilters.value.let { list ->
            list == null || list.contains(ContentsFilter.NOT_DOWNLOADED) }) {

            // The previous job is cancelled and replaced, so refreshJob always refers to the
            // latest launch.
            viewModel.refreshJob?.cancel()
            viewModel.refreshJob = viewModel.viewModelScope.launch {
                MurketFilteredListJob(data, viewModel).run()
            }
        }
    }
}
