package app.ui.callbacks

import app.viewmodel.RecochokuAlbumViewModel
import ui.compose.MusicStoreAlbumSelectHandler
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.RightsAlbum

/**
 * Kind 0 needs a RecochokuAlbumViewModel receiver and a list argument. Any other kind needs a
 * handler receiver and a RightsAlbum argument, or the casts throw.
 */
class SwitchableAction(private val kind: Int, private val receiver: Any, private val argument: Any) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                (receiver as RecochokuAlbumViewModel).connectivity.startDownload(
                    argument as List<Contents>, false)
            }
            else -> {
                (receiver as MusicStoreAlbumSelectHandler).invoke(argument as RightsAlbum)
            }
        }
    }
}
