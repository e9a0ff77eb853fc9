package app.viewmodel

import app.rights.EmptyRights.EmptyRightsSecond
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.ui.viewmodel.AccountListViewModel

// Coroutine body of AccountListViewModel.logoutAtRecochoku.
suspend fun logoutAtRecochoku(viewModel: AccountListViewModel) {
    val result = viewModel.accountUseCase.accountRepository.logout()
    // Both outcomes emit the same logout event. Any other result type emits nothing.
    when {
        result is Result.Error -> {
            viewModel.logoutEvent.value = Event(Unit)
        }
        result is Result.Success -> {
            viewModel.logoutEvent.value = Event(Unit)
        }
    }
    // The dialog dismissal and rights reset run whatever the logout result was.
    viewModel.dialogManager.dialogController.dismiss()
    viewModel.rightsManager.rights.rightsState.update(EmptyRightsSecond)
}
