package ui.compose

import androidx.compose.foundation.lazy.LazyListState
import jp.zenraren.android.player.ui.viewmodel.MainActivityViewModel

// Scrolls the settings list back to the first item, then clears the request flag
suspend fun ScrollSettingsToTopEffect(
    listState: LazyListState,
    viewModel: MainActivityViewModel
) {
    // The flag is cleared only after the jump; a cancelled scroll leaves it set.
    listState.scrollToItem(0)
    viewModel.busyStateLive.value = false
}
