/*
 * Dispatches one of three callbacks by kind. It can update the download state for the album detail
 * screen, update the search word for the image search screen, or attach a Measurer to Compose
 * semantics as design info.
 */
package app.ui.callbacks

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider
import androidx.lifecycle.viewModelScope
import app.download.DownloadStatusViewModel
import jp.zenraren.android.player.model.DownloadState
import jp.zenraren.android.player.ui.fragment.ZenraRenAlbumDetailFragment
import kotlinx.coroutines.launch
import app.viewmodel.NotifySearchWordUpdateAction

class ZenraRenFragmentCallback(val target: Any, val kind: Int) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        // Kind selects the casts: 0 needs DownloadState and ZenraRenAlbumDetailFragment, 1 a
        // String and SearchImageFragment, others a SemanticsPropertyReceiver and Measurer.
        when (kind) {
            0 -> {
                val state = o as DownloadState
                // Reading albumDownloadViewModelLazy.value creates the view model on first use.
                // Each state is passed to it together with the fragment's context.
                val fragment = target as ZenraRenAlbumDetailFragment
                (fragment.albumDownloadViewModelLazy.value as DownloadStatusViewModel)
                    .updateState(fragment.requireContext(), state)
            }
            1 -> {
                val s = o as String
                val model = (target as SearchImageFragment).getSearchImageViewModel()
                // The update runs as a coroutine in the view model's scope, so it is cancelled if
                // the view model is cleared.
                model.viewModelScope.launch(block = NotifySearchWordUpdateAction(model, s))
            }
            else -> {
                val receiver = o as SemanticsPropertyReceiver
                receiver.designInfoProvider = target as Measurer
            }
        }
    }
}
