/*
 * Logs the user in at Recochoku through the web view model's login repository. On success it tags
 * crash reports with the crid and fires a navigation event; on failure it passes the exception to
 * the shared error handler.
 */
package app.viewmodel

import com.google.firebase.crashlytics.FirebaseCrashlytics

import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.ui.viewmodel.WebViewModel

class LoginRecochokuCoroutine(
    private val viewModel: WebViewModel,
    private val userId: String) {

    suspend fun run() {
        val result = viewModel.loginUseCase.loginRepository.loginAtRecochoku(userId)

        when (result) {
            is Result.Success -> {
                // A null crid becomes an empty user id.
                FirebaseCrashlytics.getInstance().setUserId(viewModel.crashlyticsUseCase.getCrid().orEmpty())
                viewModel.navigationEventsView.value = Event(Unit)
            }
            is Result.Error -> {
                viewModel.apiErrorHandler.handleException(result.exception)
            }
        }
    }
}
