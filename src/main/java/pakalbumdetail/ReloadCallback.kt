/*
 * Zero-argument adapters. One reloads through a coroutine in the ViewModel's viewModelScope, which
 * is cancelled when the ViewModel is cleared. The other calls the fragment's permission check
 * synchronously on the caller's thread.
 */
package pakalbumdetail

import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.ui.fragment.PakAlbumDetailFragment
import kotlinx.coroutines.launch

class ReloadCallback(private val viewModel: PakAlbumDetailViewModel) : Function0<Unit> {
    public override fun invoke() {
        viewModel.viewModelScope.launch {
            viewModel.reload()
        }
    }
}

class CheckPermissionAndShowDialogCallback(private val fragment: PakAlbumDetailFragment) : Function0<Unit> {
    public override fun invoke() {
        fragment.checkPermissionAndShowDialog()
    }
}
