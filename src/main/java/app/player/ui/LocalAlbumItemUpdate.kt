package app.player.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** 再コンポーズ時に LocalAlbumContentsListItem を呼び直す */
private class LocalAlbumItemUpdate(
    val position: Int,
    val title: String,
    val artistName: String,
    val subtitle: String?,
    val onClick: () -> Unit,
    val onLongClick: () -> Unit,
    val onMore: () -> Unit,
    val layoutModifier: Modifier,
    val changedFlags: Int,
) {
    @Composable
    operator fun invoke() {
        // Arguments follow the item's parameter order. layoutModifier fills its modifier
        // parameter, on which the item builds its own chain.
        LocalAlbumContentsListItem(position, title, artistName, subtitle, onClick, onLongClick, onMore, layoutModifier)
    }
}
