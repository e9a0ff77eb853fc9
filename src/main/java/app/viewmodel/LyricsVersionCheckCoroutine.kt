/*
 * Checks the app version in the view model scope and acts only on a forced-update error. That
 * error goes to the error handler and the media browser is disconnected; success and other errors
 * are ignored.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.data.api.ForceUpdateApiResponseExceptionImpl
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.ui.viewmodel.LyricsViewModel
import kotlinx.coroutines.launch

fun LyricsViewModel.checkAppVersion() = viewModelScope.launch {
    val result = versionCheckUseCase.dataSource.checkVersion()
    when (result) {
        is Result.Success -> {
        }
        is Result.Error -> when (val e = result.exception) {
            is ForceUpdateApiResponseExceptionImpl -> {
                apiErrorHandler.handleException(e)
                // メディアセッション切断
                mediaSessionConnection.browser.disconnect()
            }
        }
    }
}
