package app.ui.callbacks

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
        onAlbumSelected.invoke(album, albums)
    }
}
