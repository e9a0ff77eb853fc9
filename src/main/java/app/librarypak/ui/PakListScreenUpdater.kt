/*
 * Re-invokes LibraryPakListScreen with its captured modifier, view model and expansion flag, so
 * the screen can be composed again with identical arguments.
 */
package app.librarypak.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.zenraren.android.player.feature.library_pak_list.LibraryPakListScreenViewModel

// Recomposes LibraryPakListScreen with the same arguments.
class PakListScreenUpdater(
    val modifier: Modifier,
    val viewModel: LibraryPakListScreenViewModel,
    val expanded: Boolean,
    val changed: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        LibraryPakListScreen(modifier, viewModel, expanded)
    }
}
