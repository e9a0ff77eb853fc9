/*
 * Runs AppNoticeComponent for the album list view model in a coroutine on its scope; the top bar
 * uses it as its back action.
 */
package library.pakalbum.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ViewModelLoadLambda(
    private val viewModel: LibraryPakAlbumListViewModel,
) : Function0<kotlin.Unit> {

    override operator fun invoke() {
        viewModel.viewModelScope.launch { AppNoticeComponent(viewModel)() }
    }
}
