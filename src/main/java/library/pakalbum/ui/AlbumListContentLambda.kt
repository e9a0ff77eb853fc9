/*
 * Restart block for the album list content: the runtime calls it to redraw
 * LibraryPakAlbumListScreenContent with the arguments captured at the first call.
 */
package library.pakalbum.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.Modifier
import jp.zenraren.android.player.model.LocalAlbum

class AlbumListContentLambda(
    private val modifier: Modifier,
    private val padding: PaddingValues,
    private val albums: List<LocalAlbum>,
    private val title: String,
    private val isLoading: Boolean,
    private val onAlbumClick: (LocalAlbum) -> kotlin.Unit,
    private val onAlbumAction: (LocalAlbum) -> kotlin.Unit,
    private val changedFlags: Int,
) : Function2<Composer, Int, kotlin.Unit> {

    override operator fun invoke(scope: Composer, slotTableChanged: Int) {
        // The int passed in is ignored; the flags come from the captured changedFlags with bit
        // 0x01 set, then adjusted by updateChangedFlags for this restart.
        LibraryPakAlbumListScreenContent(modifier, padding, albums, title, isLoading, onAlbumClick, onAlbumAction, scope, RecomposeScopeImplKt.updateChangedFlags(changedFlags or 0x01))
    }
}
