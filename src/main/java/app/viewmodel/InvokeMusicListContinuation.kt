package app.viewmodel

import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Errors go to apiErrorHandler and leave contentsFlow unchanged; each success replaces it with the
 * list sorted by LocalMusicComparator4.
 */
internal suspend fun AddPlaylistItemViewModel.invokeMusicList() {
    musicListUseCase.getMusicList(musicListRequest).collect(InvokeMusicListCollector(this))
}

private class InvokeMusicListCollector(private val viewModel: AddPlaylistItemViewModel) : FlowCollector<Result<List<LocalVideo>>> {
    override suspend fun emit(value: Result<List<LocalVideo>>) {
        when (value) {
            is Result.Error -> viewModel.apiErrorHandler.handleException(value.exception)
            is Result.Success -> viewModel.contentsFlow.value = value.data.sortedWith(LocalMusicComparator4())
        }
    }
}
