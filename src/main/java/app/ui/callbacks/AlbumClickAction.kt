/*
 * Wraps an album-info launcher and one album into a no-argument action that hands that album to
 * the launcher when run.
 */
package app.ui.callbacks

import jp.zenraren.android.player.model.LocalAlbum
import jp.zenraren.android.player.ui.fragment.AlbumClickLauncher

class AlbumClickAction(
    private val callback: AlbumClickLauncher,
    private val album: LocalAlbum,
) : () -> Unit {
    override fun invoke() {
        callback.invoke(album)
    }
}
