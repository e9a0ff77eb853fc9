/*
 * Renders the album detail header as a lazy list item. Invoking it inside a LazyItemScope passes
 * the album's image URL, album name, artist name and the number of contents entries to
 * albumDetailHeader.
 */
package library.pakalbumdetail.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ui.albumDetailHeader
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.LocalAlbum

class AlbumHeaderLambda(
    val album: LocalAlbum,
    val contents: List<Contents>,
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        albumDetailHeader(
            albumUrl = album.imageUrl,
            albumName = album.albumName,
            artistName = album.artistName,
            totalMusicCount = contents.size
        )
    }
}
