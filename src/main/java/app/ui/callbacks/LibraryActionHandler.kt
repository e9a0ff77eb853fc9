/*
 * Handles a library or search callback chosen by mode. Mode 0 opens the album library through the
 * activity's nav host and ignores value. Mode 1 runs an artist search. Any other mode resets a
 * list on the value. target and value must match the mode, or the casts throw ClassCastException.
 */
package app.ui.callbacks

import android.net.Uri
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.fragment.LibraryFragment
import jp.zenraren.android.player.ui.viewmodel.SearchArtistViewModel
import kotlinx.coroutines.launch

/**
 * mode に応じて動作を分岐し、1クラスで複数の機能をカバーする。
 */
class LibraryActionHandler(
    private val target: Any,
    private val mode: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val controller = (target as LibraryFragment).requireActivity()
                    .findNavController(R.id.nav_host_fragment)
                controller.navigate(
                    Uri.parse("zenraren://library/album")
                )
            }

            1 -> {
                val searchWord = value as String
                val viewModel =
                    (target as SearchArtistFragment).searchArtistViewModel.value as SearchArtistViewModel
                // The search runs in the view model's scope, so it is cancelled when that view
                // model is cleared, not when the fragment's view is destroyed.
                viewModel.viewModelScope.launch {
                    viewModel.search(searchWord)
                }
            }

            else -> {
                val builder = value as r6.a_2
                // target is not used here; the value's b is replaced with an empty list.
                builder.b = emptyList()
            }
        }
    }
}
