/*
 * Logs out through the login repository and posts a one-shot logout event to observers. It then
 * resets the download process with EmptyRightsSecond.
 */
package app.viewmodel

import app.rights.EmptyRights.EmptyRightsSecond
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.ui.viewmodel.AccountListViewModel

// Coroutine body of AccountListViewModel.logoutAtRecochoku.
suspend fun logoutAtRecochoku(viewModel: AccountListViewModel) {
    val result = viewModel.loginUseCase.loginRepository.logoutAtRecochoku()
    // Error and Success both post the same event, and any other result type posts none.
    when {
        result is Result.Error -> {
            viewModel._logoutEvent.value = Event(Unit)
        }
        result is Result.Success<*> -> {
            viewModel._logoutEvent.value = Event(Unit)
        }
    }
    // The rights reset runs whatever the logout result was.
    viewModel.systemDownloadController.options.dependency.resetDownloadProcess(EmptyRightsSecond)
}
