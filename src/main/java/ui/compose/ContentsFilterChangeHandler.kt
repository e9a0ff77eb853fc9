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
        // The chip row hands in the state it asks for (its flag already toggled), so that flag is
        // stored as it is.
        val enabled = state.enabled
        // Runs in the view model's scope, so the update outlives the composition that triggered
        // it.
        viewModel.viewModelScope.launch {
            UpdateFilterCoroutine(viewModel, state.contentsFilter, enabled)()
        }
    }
}
