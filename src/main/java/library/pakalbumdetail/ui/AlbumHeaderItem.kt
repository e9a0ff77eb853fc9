/*
 * Renders a local album's header in Compose from its image URL, album name, artist name and the
 * count of the given photos.
 */
package library.pakalbumdetail.ui

import androidx.compose.runtime.Composable
import app.player.ui.albumDetailHeader
import jp.zenraren.android.player.model.LocalAlbum
import jp.zenraren.android.player.model.LocalPakImageImpl

class AlbumHeaderItem(
    private val album: LocalAlbum,
    private val photos: ArrayList<LocalPakImageImpl>,
) {
    @Composable
    operator fun invoke() {
        albumDetailHeader(album.imageUrl, album.albumName, album.artistName, photos.size)
    }
}
