/*
 * Runs the repository version check for a bottom-sheet view model and reacts only to a
 * forced-update error. In that case it posts a dialog event and passes the exception to the view
 * model's error handler; a success or any other error is ignored.
 */
package app.viewmodel

import jp.zenraren.android.player.data.api.ForceUpdateApiResponseExceptionImpl
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.ui.viewmodel.LocalCtxBottomSheetDialogViewModel

class AppVersionCheckTask(val viewModel: LocalCtxBottomSheetDialogViewModel) {

    suspend fun checkAppVersion() {
        when (val versionCheckResult = viewModel.versionCheckUseCase.repository.checkVersion()) {
            is Result.Success -> {

            }

            is Result.Error -> {
                if(versionCheckResult.exception is ForceUpdateApiResponseExceptionImpl) {
                    // The dialog event is posted before the handler runs, so observers see it
                    // first.
                    viewModel.dialogEvent.value = Event(Unit)
                    viewModel.apiErrorHandler.handleException(versionCheckResult.exception)
                }
            }
        }
    }
}
