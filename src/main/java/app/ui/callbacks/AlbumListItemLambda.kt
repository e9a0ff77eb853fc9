/*
 * Renders one album row in a Compose list. It takes the item at an index, shows its name, artist
 * and image, and wires the row click and the info click to small actions that each carry that
 * album.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composable
import app.player.ui.AlbumListColumnItem
import jp.zenraren.android.player.model.LocalAlbum
import jp.zenraren.android.player.ui.fragment.AlbumClickLauncher
import jp.zenraren.android.player.ui.fragment.AlbumClickNavigator

class AlbumListItemLambda(
    private val onAlbumClick: AlbumClickNavigator,
    private val onAlbumInfo: AlbumClickLauncher,
) {
    @Composable
    operator fun invoke(
        index: Int,
        albumList: List<Any>
    ) {
        // Every element must be a LocalAlbum. Index 2 of a three-item list reads the third entry,
        // and an element of any other type throws ClassCastException.
        val album = albumList[index] as LocalAlbum
        AlbumListColumnItem(
            title = album.albumName,
            subTitle = album.artistName,
            exturl = album.imageUrl,
            onClick = AlbumListClickAction(
                onAlbumSelected = onAlbumClick,
                album = album,
                albums = albumList,
            ),
            onAlbumInfo = AlbumClickAction(
                callback = onAlbumInfo,
                album = album,
            ),
        )
    }
}
