package app.viewmodel

import app.mapper.RightsMapper
import jp.zenraren.android.player.model.ContentsFilter
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.ui.viewmodel.LibraryViewModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flatMapLatest

/**
 * Keeps the library's recently-played list: the history of the type the header's filter picks
 * (video for VIDEO, music otherwise), newest first as the history gives it, as Contents.
 */
class RecentPlaybackFetcher(private val viewModel: LibraryViewModel) {
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend operator fun invoke() {
        val repository = viewModel.playbackHistoryRepository
        repository.getContentsFilterFlow()
            .flatMapLatest { filter ->
                repository.observeContents(if (filter == ContentsFilter.VIDEO) ContentsType.VIDEO else ContentsType.MUSIC)
            }
            .collect { result ->
                // A failed read leaves the list as it was.
                if (result is Result.Success) {
                    viewModel.setContents(RightsMapper.toPlaybackHistoryList(result.data))
                }
            }
    }
}
