package ui.compose

import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.ui.viewmodel.ContentsFilterStates.ContentsFilterState
import jp.zenraren.android.player.ui.viewmodel.HeaderMusicStoreContentsFilterComposeViewModel
import jp.zenraren.android.player.ui.viewmodel.UpdateFilterCoroutine
import kotlinx.coroutines.launch

class ContentsFilterChangeHandler(
    private val viewModel: HeaderMusicStoreContentsFilterComposeViewModel
) : (ContentsFilterState) -> Unit {
    override fun invoke(state: ContentsFilterState) {
        // The filter is asked to take the opposite of its current state: an enabled filter turns
        // off.
        val enabled = !state.isEnabled
        // Runs in the view model's scope, so the update outlives the composition that triggered
        // it.
        viewModel.viewModelScope.launch(
            block = UpdateFilterCoroutine(viewModel, state.musicStoreFilter, enabled, null)
        )
    }
}
