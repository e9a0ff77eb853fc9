/*
 * Runs the store-list use case flow and maps each State onto the view model in arrival order;
 * loggedIn is true while Loading is the latest state and false after Success or Error.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import jp.zenraren.android.player.model.State
import jp.zenraren.android.player.ui.viewmodel.MurketStoreListViewModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun MurketStoreListViewModel.fetchMurketStoreList() {
    murketStoreListUseCase.getMurketStoreList(murketStoreListRequest).collect(FetchMurketStoreListCollector(this))
}

private class FetchMurketStoreListCollector(private val model: MurketStoreListViewModel) : FlowCollector<State<*>> {
    override suspend fun emit(value: State<*>) {
        when (value) {
            is State.Error -> {
                model.apiErrorHandler.handleException(value.exception)
                // On error murketStores keeps its previous value.
                model.loggedIn.value = false
            }
            is State.Success -> {
                (model.murketStores as MutableLiveData<Any?>).value = value.data
                model.loggedIn.value = false
            }
            is State.Loading -> {
                model.loggedIn.value = true
            }
        }
    }
}
