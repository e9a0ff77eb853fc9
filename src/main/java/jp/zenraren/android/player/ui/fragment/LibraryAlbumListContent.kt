package jp.zenraren.android.player.ui.fragment

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import library.pakalbum.ui.LibraryPakAlbumListScreen

internal class LibraryAlbumListContent(
    val fragment: LibraryPakAlbumListFragment,
    val loadingState: State<Boolean?>
) {
    @Composable
    operator fun invoke() {
        // The grid keeps room for the mini player only when loadingState holds true; null and
        // false both mean no room.
        LibraryPakAlbumListScreen(
            modifier = Modifier,
            viewModel = fragment.viewModel,
            showHeaderInList = loadingState.value == true
        )
    }
}
