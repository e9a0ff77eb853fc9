/*
 * Watches the music list for the view model's argument key, or all music when the key is null.
 * Each successful emission is published to musicFlow, ordered by the current sortedItems field.
 * sortedItems is read on each emission, so a change in the sort field shows only with the next
 * emission. Errors go to apiErrorHandler and leave musicFlow unchanged. The collect call suspends
 * until the flow completes or the coroutine is cancelled.
 */
package app.viewmodel

import app.preferences.ListSortField
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.Result

internal class MusicListInitJob internal constructor(private val viewModel: MusicListViewModel) {
    internal suspend fun collectMusic() {
        val argKey = viewModel.argument
        val useCase = viewModel.musicUseCase

        @Suppress("UNCHECKED_CAST")
        val musicListFlow = (
            if (argKey != null) {
                useCase.observeMusicByKey(argKey)
            } else {
                useCase.observeAllMusic()
            }) as Flow<Result<List<LocalMusic>>>
        musicListFlow.collect(MusicListCollector(viewModel))
    }

    internal class MusicListCollector(private val viewModel: MusicListViewModel) :
        FlowCollector<Result<List<LocalMusic>>> {
        override suspend fun emit(value: Result<List<LocalMusic>>) {
            when (value) {
                is Result.Error -> viewModel.apiErrorHandler.handleException(value.exception)
                is Result.Success -> {
                    when (viewModel.sortedItems.value) {
                        ListSortField.TITLE -> viewModel.musicFlow.value = value.data.sortedWith(LocalMusicSortByKeyComparator())
                        // Sorts ascending by addedDate and then reverses the order, so the
                        // newest track comes first.
                        ListSortField.ADD -> viewModel.musicFlow.value =
                            value.data.sortedWith(compareBy { it.addedDate }).asReversed()

                        // Ties fall through artist, album, track number, then title sortKey.
                        // Nulls sort before any value.
                        ListSortField.ARTIST -> viewModel.musicFlow.value =
                            value.data.sortedWith(
                                compareBy(
                                    { it.artistSortKey },
                                    { it.albumSortKey },
                                    { it.trackNo },
                                    { it.sortKey }
                                )
                            )

                        else -> {
                            // No sort field yet: publish the list in its emitted order.
                            viewModel.musicFlow.value = value.data
                        }
                    }
                }
            }
        }
    }
}
