/*
 * Builds the list screen's view model with authentication data: create ignores the requested
 * class, wraps serialCode and uid in a PakAuthInfo and passes it to the assisted factory.
 */
package pakList

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.PakAuthInfo

class AuthViewModelFactory(
    private val assistedFactory: PakListScreenViewModel.ViewModelAssistedFactory,
    private val serialCode: String,
    private val uid: String,
): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val authInfo = PakAuthInfo(serialCode = serialCode, uid = uid)
        return assistedFactory.createViewModel(authInfo) as T
    }
}
