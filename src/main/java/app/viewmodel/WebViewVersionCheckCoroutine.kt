/*
 * Checks the app version in the view model scope and passes only a forced-update error to the
 * error handler. Success and any other error are ignored.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.data.api.ForceUpdateApiResponseExceptionImpl
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.ui.viewmodel.WebViewModel
import kotlinx.coroutines.launch

fun WebViewModel.checkAppVersion() = viewModelScope.launch {
    val result = versionCheckUseCase.dataSource.checkVersion()
    when (result) {
        is Result.Success -> {
        }
        is Result.Error -> when (val e = result.exception) {
            is ForceUpdateApiResponseExceptionImpl -> {
                // Unlike the lyrics check, no media session is disconnected here.
                apiErrorHandler.handleException(e)
            }
        }
    }
}
