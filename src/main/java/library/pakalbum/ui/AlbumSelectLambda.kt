/*
 * Binds one pak album to a click handler, so calling it with no arguments reports that album.
 */
package library.pakalbum.ui

import jp.zenraren.android.player.model.LocalAlbum
import jp.zenraren.android.player.model.LocalPakAlbumImpl

class AlbumSelectLambda(
    private val onClick: (LocalAlbum) -> kotlin.Unit,
    private val album: LocalPakAlbumImpl,
) : Function0<kotlin.Unit> {

    override operator fun invoke() {
        onClick(album)
    }
}
