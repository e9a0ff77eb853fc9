/*
 * Binds one playlist to a selection callback, giving a no-argument action that passes that
 * playlist on when invoked.
 */
package ui.compose

import jp.zenraren.android.player.model.MyPlaylist
import kotlin.jvm.functions.Function0

class PlaylistClickAction(
    private val onPlaylistSelected: (MyPlaylist) -> Unit,
    private val playlist: MyPlaylist
) : Function0<Unit> {
    override fun invoke() {
        onPlaylistSelected(playlist)
    }
}
