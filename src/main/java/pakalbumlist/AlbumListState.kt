/*
 * Album-list screen state: Loading until the fetch ends, then Content holding position, title and
 * albums.
 */
package pakalbumlist

import jp.zenraren.android.player.model.PakRightsAlbumImpl

sealed class AlbumListState {
    object Loading : AlbumListState()

    class Content(val position: Int, val title: String, val albums: ArrayList<PakRightsAlbumImpl>) : AlbumListState()
}
