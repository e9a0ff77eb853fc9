package library.pakalbum.ui

import androidx.compose.runtime.Composable
import jp.zenraren.android.player.model.LocalAlbum
import jp.zenraren.android.player.model.LocalPakAlbumImpl
import ui.AlbumListColumnItem

// Grid cell content; every entry of the list is expected to be a LocalPakAlbumImpl.
fun AlbumListItemContent(
    onAlbumClick: (LocalAlbum) -> Unit,
    onItemAction: (LocalAlbum) -> Unit,
): @Composable (Int, List<Any>) -> Unit = { index, albums ->
    val album = albums[index] as LocalPakAlbumImpl
    AlbumListColumnItem(
        albumTitle = album.albumTitle,
        artistName = album.artistName,
        pakAlbumType = album.pakAlbumType,
        imageUrl = album.imageUrl,
        onClick = AlbumSelectLambda(onAlbumClick, album),
        onAction = DispatchLambda(0, onItemAction, album),
    )
}
