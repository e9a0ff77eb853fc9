/*
 * Reads the saved login entity's session key on Dispatchers.IO and shows it as the settings view
 * model's title text, or an empty string when no entity exists.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import jp.zenraren.android.player.ui.viewmodel.DevelopSettingsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchCridSessionKeyAction(private val viewModel: DevelopSettingsViewModel) {
    suspend fun execute() {
        val sessionKey: String = withContext(Dispatchers.IO) {
            viewModel.loginUseCase.loginRepository.getLoginEntity()?.sessionKey ?: ""
        }
        // This assignment runs after withContext returns, on the caller's dispatcher rather than
        // IO.
        viewModel._titleText.value = sessionKey
    }
}
