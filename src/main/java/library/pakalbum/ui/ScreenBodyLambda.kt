/*
 * Scaffold content slot for the album list. It takes the scaffold's inner padding and draws
 * LibraryPakAlbumListScreenContent from the current UI state. When that state is not
 * AlbumListContent, it shows an empty list and the title of LocalPakProduct.EMPTY. Clicking an
 * album goes through AlbumClickLambda with kind 0, which emits AlbumClicked.
 */
package library.pakalbum.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.State
import jp.zenraren.android.player.model.LocalPakProduct
import kotlin.collections.emptyList

class ScreenBodyLambda(
    private val visible: Boolean,
    private val changedFlags: Int,
    private val uiState: State<LibraryPakAlbumListViewModel.UiState>,
    private val viewModel: LibraryPakAlbumListViewModel,
) : Function3<PaddingValues, Composer, Int, kotlin.Unit> {

    override operator fun invoke(padding: PaddingValues, scope: Composer, slotTableChanged: Int) {
        var changed = slotTableChanged
        // When the caller supplies no change bits for padding, the composer compares it itself and
        // records 0x04 if it changed or 2 if it is the same.
        if ((changed and 0x0E) == 0) {
            changed = changed or if (scope.changed(padding)) 0x04 else 2
        }
        // Only a masked value of 18, with padding reported unchanged, lets the body be skipped
        // while the composer is skipping.
        if ((changed and 0x5b) == 18 && scope.skipping) {
            scope.skipToGroupEnd()
            return
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -1791834241, changed, -1,
                "jp.zenraren.android.player.feature.library_pak_album_list.LibraryPakAlbumListScreen.<anonymous>.<anonymous> (LibraryPakAlbumListScreen.kt:52)",
            )
        }
        // Reading uiState.value here makes this slot recompose whenever the UI state changes.
        LibraryPakAlbumListScreenContent(
            null,
            padding,
            (uiState.value as? LibraryPakAlbumListViewModel.UiState.AlbumListContent)?.albumList ?: emptyList(),
            ((uiState.value as? LibraryPakAlbumListViewModel.UiState.AlbumListContent)?.pakProduct ?: LocalPakProduct.EMPTY).title,
            visible,
            AlbumClickLambda(viewModel, 0),
            null,
            scope,
            changed shl 3 and 0x70 or 0x200 or (changedFlags shl 6 and 57344),
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
}
