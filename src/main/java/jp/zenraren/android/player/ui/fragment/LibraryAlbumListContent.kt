package jp.zenraren.android.player.ui.fragment

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import library.pakalbum.ui.IxveVioAlbumListScreen

internal class LibraryAlbumListContent(
    val fragment: IxveVioAlbumListFragment,
    val loadingState: State<Boolean?>
) {
    @Composable
    operator fun invoke() {
        // isSearch is true only when loadingState holds true; null and false both mean not
        // searching.
        IxveVioAlbumListScreen(
            modifier = null,
            viewModel = fragment.viewModel.value,
            isSearch = loadingState.value == true
        )
    }
}
