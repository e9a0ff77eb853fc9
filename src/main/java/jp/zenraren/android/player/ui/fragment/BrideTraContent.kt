package jp.zenraren.android.player.ui.fragment

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import bridetra.BrideTraScreen

class BrideTraContent(private val fragment:BrideTraFragment, private val state:State<Boolean?>) {
    @Composable
    operator fun invoke() = with(fragment) {
        val viewModel = getAlbumViewModel()
        // A null orientation state is rendered as portrait.
        BrideTraScreen(null,
            viewModel = viewModel,
            isLandscape = state.value ?: false)
    }
}
