/*
 * Collects the store contents flow, driven by refreshEvents, and mirrors each State into the view
 * model: Loading turns mutableRefreshing on, Success stores the list and turns it off, Error
 * reports the exception and turns it off.
 */
package app.viewmodel

import jp.zenraren.android.player.model.MusicStore
import jp.zenraren.android.player.model.State
import jp.zenraren.android.player.ui.viewmodel.MusicStoreViewModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun MusicStoreViewModel.fetchMusicStoreContentsList() {
    // Suspends for as long as the returned flow keeps emitting.
    musicStoreUseCase.getMusicStoreContentsList(refreshEvents).collect(FetchMusicStoreContentsListCollector(this))
}

private class FetchMusicStoreContentsListCollector(private val model: MusicStoreViewModel) : FlowCollector<State<List<MusicStore>>> {
    override suspend fun emit(value: State<List<MusicStore>>) {
        when (value) {
            is State.Error -> {
                model.apiErrorHandler.handleException(value.exception)
                model.mutableRefreshing.value = false
            }
            is State.Success -> {
                model.mutableStoreItems.value = value.data
                model.mutableRefreshing.value = false
                // Only Success clears loading; Error leaves it as it was.
                model.loading.value = false
            }
            is State.Loading -> {
                model.mutableRefreshing.value = true
            }
        }
    }
}
