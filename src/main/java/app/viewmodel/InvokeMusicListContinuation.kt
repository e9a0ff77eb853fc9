package app.viewmodel

import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Errors go to apiErrorHandler and leave contentsFlow unchanged; each success replaces it with the
 * list sorted by MusicListSortKeyComparator.
 */
internal suspend fun AddPlaylistItemViewModel.invokeMusicList() {
    searchUseCase.musicAlbumContents(queryState).collect(InvokeMusicListCollector(this))
}

private class InvokeMusicListCollector(private val viewModel: AddPlaylistItemViewModel) : FlowCollector<Result<List<LocalMusic>>> {
    override suspend fun emit(value: Result<List<LocalMusic>>) {
        when (value) {
            is Result.Error -> viewModel.apiErrorHandler.handleException(value.exception)
            is Result.Success -> viewModel.contentsFlow.value = value.data.sortedWith(MusicListSortKeyComparator<LocalMusic>())
        }
    }
}
