/*
 * Launches StartAllDownloadCoroutine for the album view model in that view model's viewModelScope,
 * so the work is cancelled when the view model is cleared, not when the fragment's view goes away.
 */
package app.ui.callbacks

import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.ui.fragment.PakAlbumDetailFragment
import kotlinx.coroutines.launch
import pakalbumdetail.StartAllDownloadCoroutine

class ViewModelReloadAction(private val fragment: PakAlbumDetailFragment) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            val viewModel = albumViewModel
            viewModel.viewModelScope.launch {
                StartAllDownloadCoroutine(viewModel)()
            }
        }
    }
}
