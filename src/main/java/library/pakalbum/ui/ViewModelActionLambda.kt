/*
 * Action chosen by kind. Kind 0 runs SearchClickComponent for the album list view model in a
 * coroutine on its scope. Any other kind invokes the zero-argument function currently held in a
 * State.
 */
package library.pakalbum.ui

import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ViewModelActionLambda(
    private val target: Any,
    private val kind: Int,
) : Function0<kotlin.Unit> {

    override operator fun invoke() {
        when (kind) {
            0 -> {
                val viewModel = target as LibraryPakAlbumListViewModel
                viewModel.viewModelScope.launch { SearchClickComponent(viewModel)() }
            }
            else -> ((target as State<*>).value as Function0<kotlin.Unit>).invoke()
        }
    }
}
