/*
 * Restart block for LibraryPakAlbumListScreen: redraws it with the captured modifier, view model
 * and visibility. The flags come from the captured ones with bit 0x01 set, not from its own int
 * argument.
 */
package library.pakalbum.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.Modifier

class ContentRecomposeLambda(
    private val modifier: Modifier,
    private val viewModel: LibraryPakAlbumListViewModel,
    private val visible: Boolean,
    private val changedFlags: Int,
) : Function2<Composer, Int, kotlin.Unit> {

    override operator fun invoke(scope: Composer, slotTableChanged: Int) {
        LibraryPakAlbumListScreen(modifier, viewModel, visible, scope, RecomposeScopeImplKt.updateChangedFlags(changedFlags or 0x01))
    }
}
