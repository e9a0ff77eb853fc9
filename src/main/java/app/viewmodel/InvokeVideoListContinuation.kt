/*
 * Feeds video search results into an AddPlaylistItemViewModel. invokeVideoList queries
 * searchUseCase with the view model's queryState and hands each emitted Result to
 * VideoListCollector. That collector routes errors to apiErrorHandler and writes successful lists
 * into contentsFlow.
 */
package app.viewmodel

import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector

class InvokeVideoListContinuation(private val viewModel: AddPlaylistItemViewModel) {
    suspend fun invokeVideoList(): Unit {
        // collect suspends the caller until the flow completes, so this returns only after the
        // last emission has been handled.
        viewModel.searchUseCase.videoRepositoryContents(viewModel.queryState).collect(VideoListCollector(viewModel))
    }

    class VideoListCollector(private val viewModel: AddPlaylistItemViewModel) : FlowCollector<Result<List<LocalVideo>>> {
        override suspend fun emit(value: Result<List<LocalVideo>>) {
            val result = value
            // A Result that is neither Error nor Success is ignored and leaves contentsFlow
            // unchanged.
            if (result is Result.Error) {
                viewModel.apiErrorHandler.handleException(result.exception)
            } else if (result is Result.Success) {
                // Each Success replaces the whole list, sorted with VideoListSortKeyComparator.
                viewModel.contentsFlow.value =
                    result.data.sortedWith(VideoListSortKeyComparator())
            }
        }
    }
}
