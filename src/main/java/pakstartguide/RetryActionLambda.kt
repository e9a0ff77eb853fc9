package pakstartguide

import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.ui.fragment.DownloadMusic
import kotlinx.coroutines.launch
import pakalbumdetail.onClickBackCoroutine
import pakalbumdetail.PakAlbumDetailViewModel

// Shared action: kind 0 forwards to the callback, any other kind starts a coroutine on the view model.
class RetryActionLambda(
    val target: Any,
    val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (this.kind) {
            // Kind 0 needs a DownloadMusic target; any other type throws ClassCastException.
            0 -> (this.target as DownloadMusic).invoke()
            else -> {
                val viewModel = this.target as PakAlbumDetailViewModel
                // Runs in viewModelScope, so the coroutine is cancelled when the view model is
                // cleared.
                viewModel.viewModelScope.launch { onClickBackCoroutine(viewModel) }
            }
        }
    }
}
