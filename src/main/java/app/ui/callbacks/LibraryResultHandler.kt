/*
 * Routes a message string by kind. Kind 0 shows it in the library fragment's error dialog. Any
 * other kind starts a search with it in the album search view model's scope.
 */
package app.ui.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.player.ui.ErrorDialogScreenViewModel
import app.viewmodel.SearchWordNotifier
import jp.zenraren.android.player.ui.fragment.LibraryFragment
import jp.zenraren.android.player.ui.viewmodel.SearchAlbumViewModel
import kotlinx.coroutines.launch

internal class LibraryResultHandler(val fragment: Fragment, val kind: Int) : Function1<String, Unit> {
    override fun invoke(message: String) {
        when(kind) {
            // Each branch casts fragment to a different class. If kind does not match the fragment
            // actually passed in, the cast throws ClassCastException.
            0 -> {
                val self = fragment as LibraryFragment
                val viewModel = self.composeViewModel.value as ErrorDialogScreenViewModel
                viewModel.showDialog(206, message)
            }
            else -> {
                val fragment = fragment as SearchResultFragment
                val viewModel = fragment.searchAlbumViewModel.value as SearchAlbumViewModel
                // The search runs in viewModelScope, so it is cancelled when that view model is
                // cleared.
                viewModel.viewModelScope.launch(block = SearchWordNotifier(viewModel, message, null))
            }

        }
    }
}
