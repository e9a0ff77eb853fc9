package jp.zenraren.android.player.ui.fragment

import androidx.compose.runtime.Composable
import jp.zenraren.android.player.model.MyPlaylist
import ui.compose.SortMyPlaylistListScreen

class EditMyPlaylistListContent(private val fragment: EditMyPlaylistListFragment, private val playlists: List<MyPlaylist>) {
    @Composable
    operator fun invoke() {
        // The view models are read from the fragment on each composition, while playlists stays as
        // given at construction.
        SortMyPlaylistListScreen(
            toolbarViewModel = fragment.toolbarViewModel,
            playerViewModel = fragment.playerViewModel,
            editMyPlaylistListViewModel = fragment.editMyPlaylistListViewModel,
            myPlaylistList = playlists
        )
    }
}
