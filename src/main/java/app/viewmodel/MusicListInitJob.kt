package app.viewmodel

import app.preferences.ListSortField
import flow.ops.Flow
import flow.ops.FlowCollector
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.Result

internal class MusicListInitJob internal constructor(private val viewModel: MusicListViewModel) {
    /**
     * With a non-null argument only music for that key is observed; otherwise all music is.
     */
    internal suspend fun collectMusic() {
        val argKey = viewModel.argument
        val useCase = viewModel.musicUseCase

        val musicListFlow: Flow<Result<List<LocalMusic>>> =
            if (argKey != null) {
                useCase.observeMusicByKey(argKey)
            } else {
                useCase.observeAllMusic()
            }
        // Suspends for as long as the flow keeps emitting.
        musicListFlow.collect(MusicListCollector(viewModel))
    }

    internal class MusicListCollector(private val viewModel: MusicListViewModel) :
        FlowCollector<Result<List<LocalMusic>>> {
        /**
         * Errors go to the handler and leave musicFlow unchanged.
         */
        override suspend fun emit(value: Result<List<LocalMusic>>) {
            when (value) {
                is Result.Error -> viewModel.errorHandler.handleError(value.error)
                is Result.Success -> {
                    // The sort field is read on each emission, so a changed field applies from the
                    // next emission.
                    when (viewModel.sortedItems.value) {
                        ListSortField.TITLE -> viewModel.musicFlow.value = value.data.sortedWith(LocalMusicNameComparator())
                        // Sorts ascending by durationMs and then reverses the order, so the
                        // longest track comes first.
                        ListSortField.ADD -> viewModel.musicFlow.value =
                            value.data.sortedWith(LocalMusicSortKeyComparator()).asReversed()

                        // Ties fall through artist, title, date, then sortKey. Nulls sort before
                        // any value.
                        ListSortField.ARTIST -> viewModel.musicFlow.value =
                            value.data.sortedWith(
                                compareBy(
                                    { it.artist },
                                    { it.title },
                                    { it.date },
                                    { it.sortKey }
                                )
                            )

                        else -> {
                            // nop
                        }
                    }
                }
            }
        }
    }
}
