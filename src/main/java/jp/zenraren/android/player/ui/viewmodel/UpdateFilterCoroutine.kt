/*
 * Turns one filter toggle into the stored list of enabled music store filters.
 */
package jp.zenraren.android.player.ui.viewmodel

import jp.zenraren.android.player.model.ContentsFilter

class UpdateFilterCoroutine(
    private val viewModel: HeaderMusicStoreContentsFilterComposeViewModel,
    private val filter: ContentsFilter,
    private val selected: Boolean,
) {
    operator fun invoke() {
        // Any other filter state leaves storage unchanged.
        when (val state = viewModel.filters.value) {
            is ContentsFilterStates.HasMusicStoreList -> {
                // toMutableList copies only the list, so setting enabled also changes the entry
                // inside the current state.
                val newList = state.contentsFilter.toMutableList().apply {
                    find {
                        it.contentsFilter == filter
                    }?.enabled = selected
                }.filter { it.enabled }.map { it.contentsFilter }
                viewModel.downloadContentsFilterUseCase.localStore.setAllList(ArrayList(newList))
            }
        }
    }
}
