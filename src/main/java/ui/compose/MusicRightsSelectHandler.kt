/*
 * Turns a tapped music-rights item into a click handled in the background, tied to the store view
 * model's lifetime.
 */
package ui.compose

import androidx.lifecycle.viewModelScope
import app.viewmodel.MusicStoreClickHandler
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.ui.viewmodel.MusicStoreViewModel
import kotlinx.coroutines.launch

class MusicRightsSelectHandler(
    private val viewModel: MusicStoreViewModel
) : (RightsMusic) -> Unit {
    override fun invoke(music: RightsMusic) {
        // The coroutine runs in `viewModelScope`, so the click handling is cancelled if the view
        // model is cleared.
        viewModel.viewModelScope.launch { MusicStoreClickHandler(music, viewModel).handleClick() }
    }
}
