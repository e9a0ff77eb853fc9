/*
 * Runs the store view model's video click handling in a coroutine when a video-rights item is
 * selected.
 */
package ui.compose

import androidx.lifecycle.viewModelScope
import app.viewmodel.onClickVideo
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.ui.viewmodel.MusicStoreViewModel
import kotlinx.coroutines.launch

class MusicStoreVideoRightsHandler(
    private val viewModel: MusicStoreViewModel
) : (RightsVideo) -> Unit {
    override fun invoke(video: RightsVideo) {
        // The launch uses `viewModelScope`, so `onClickVideo` is cancelled along with the view
        // model.
        viewModel.viewModelScope.launch { viewModel.onClickVideo(video) }
    }
}
