package app.viewmodel

import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector

class InvokeVideoListContinuation(private val viewModel: AddPlaylistItemViewModel) {
    suspend fun invokeVideoList(): Unit {
        viewModel.searchUseCase.videoRepositoryContents(viewModel.queryState).collect(VideoListCollector(viewModel))
    }

    class VideoListCollector(private val viewModel: AddPlaylistItemViewModel) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Throws ClassCastException if the flow emits anything other than a Result. Result
            // types other than Error and Success are ignored.
            val result = value as Result
            if (result is Result.Error) {
                viewModel.apiErrorHandler.handleException(result.exception)
            } else if (result is Result.Success) {
                // Each Success replaces the whole list, sorted with LocalVideoComparator4.
                viewModel.contentsFlow.value =
                    (result.data as Iterable<Any?>).sortedWith(LocalVideoComparator4())
            }
        }
    }
}
