package app.viewmodel

import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.delay

suspend fun AlbumListViewModel.getZenraRenAuth(
    zenraRenCode: String,
) {
    val viewModel = this
    when (val result = viewModel.zenraRenUseCase.authenticate(zenraRenCode)) {
        is Result.Error -> {
            // On failure, waits 500 ms before handing the exception to the handler; success
            // reloads at once.
            delay(500)
            viewModel.apiErrorHandler.handleException(result.exception)
        }

        is Result.Success -> {
            // The list is fetched again, so the album just redeemed shows.
            viewModel.eventState.value = Event(Unit)
        }
    }
}
