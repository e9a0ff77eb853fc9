/*
 * Body of the album list screen's composable. It wraps the top bar and the screen body as
 * composable lambdas and passes both to a Material Scaffold, along with the captured modifier.
 */
package library.pakalbum.ui

import androidx.compose.material.ScaffoldKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier

class ScaffoldContentLambda(
    private val modifier: Modifier,
    private val changedFlags: Int,
    private val viewModel: LibraryPakAlbumListViewModel,
    private val visible: Boolean,
    private val uiState: State<LibraryPakAlbumListViewModel.UiState>,
) : Function2<Composer, Int, kotlin.Unit> {

    override operator fun invoke(scope: Composer, slotTableChanged: Int) {
        // Masked with 0xb, a value of 2 means nothing this block reads has changed, so while the
        // composer is skipping, the whole group is reused as is.
        if ((slotTableChanged and 0xb) == 2 && scope.skipping) {
            scope.skipToGroupEnd()
            return
        }
        // Trace start and end run only while a composition trace is being recorded, and each start
        // must be matched by the end below.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                1633364417, slotTableChanged, -1,
                "jp.zenraren.android.player.feature.library_pak_album_list.LibraryPakAlbumListScreen.<anonymous> (LibraryPakAlbumListScreen.kt:42)",
            )
        }
        val topBar = ComposableLambdaKt.composableLambda(scope, -381262330, true, ScreenContentLambda(viewModel, 0))
        // These keys identify the lambdas across recompositions; this one matches the trace key
        // that ScreenBodyLambda reports.
        val content = ComposableLambdaKt.composableLambda(scope, -1791834241, true, ScreenBodyLambda(visible, changedFlags, uiState, viewModel))
        // The last three ints are change and default bit masks for Scaffold's parameters:
        // changedFlags and 14 forwards the modifier's change bits. The masks must be kept in step
        // with the argument list.
        ScaffoldKt.Scaffold_27mzLpw(modifier, null, topBar, null, null, null, 0, false, null, false, null, 0f, 0L, 0L, 0L, 0L, 0L, content, scope, changedFlags and 14 or 384, 12582912, 131066)
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
}
