package app.ui.callbacks

import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.LocalAlbum
import jp.zenraren.android.player.ui.fragment.AlbumClickNavigator

/**
 * Passes the clicked album along with the whole list it belongs to.
 */
class AlbumListClickAction(
    private val onAlbumSelected: AlbumClickNavigator,
    private val album: LocalAlbum,
    private val albums: List<Any>
) : () -> Unit {
    override fun invoke() {
        // The navigator reads only the album; the list goes in its sections slot unchecked.
        @Suppress("UNCHECKED_CAST")
        onAlbumSelected.invoke(album, albums as List<Pair<Int, List<Contents>>>)
    }
}
