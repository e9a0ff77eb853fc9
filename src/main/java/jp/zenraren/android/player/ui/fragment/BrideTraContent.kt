package jp.zenraren.android.player.ui.fragment

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import bridetra.BrideTraScreen

class BrideTraContent(private val fragment:BrideTraFragment, private val state:State<Boolean?>) {
    @Composable
    operator fun invoke() = with(fragment) {
        val viewModel = albumViewModel
        // A null mini-player state leaves no room for the mini player.
        BrideTraScreen(Modifier,
            viewModel = viewModel,
            showFooter = state.value ?: false)
    }
}
