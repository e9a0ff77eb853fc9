package app.ui.callbacks

import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.ui.fragment.BrideTraFragment
import kotlinx.coroutines.launch
import bridetra.StartAllDownloadCoroutine

class ViewModelReloadAction(private val fragment: BrideTraFragment) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            val viewModel = albumViewModel
            // Launched in viewModelScope, so it outlives the fragment's view and stops only when
            // the ViewModel is cleared.
            viewModel.viewModelScope.launch {
                StartAllDownloadCoroutine(viewModel)()
            }
        }
    }
}
