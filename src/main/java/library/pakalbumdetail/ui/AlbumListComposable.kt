/*
 * Recomposable wrapper that calls LibraryPakAlbumDetailListContent with the arguments captured at
 * construction, so a recomposition re-runs that composable with the same album, contents, footer
 * choice and callbacks.
 */
package library.pakalbumdetail.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.LocalAlbum

class AlbumListComposable(
    val modifier: Modifier,
    val album: LocalAlbum,
    val contents: List<Contents>,
    val showFooter: Boolean,
    val onPlayAll: () -> Unit,
    val onShuffle: () -> Unit,
    val onItemClick: (Contents) -> Unit,
    val onItemLongClick: (Contents) -> Unit,
    val flags: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // The changed argument passed in is not used; the captured flags, with bit 1 set, go
        // through updateChangedFlags and are forwarded instead.
        val updatedFlags = updateChangedFlags(flags or 1)
        LibraryPakAlbumDetailListContent(
            modifier, album, contents, showFooter,
            onPlayAll, onShuffle, onItemClick, onItemLongClick,
            composer, updatedFlags
        )
    }
}
