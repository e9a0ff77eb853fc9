package app.librarypak.ui

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import jp.zenraren.android.player.feature.library_pak_list.LibraryPakListScreenViewModel
import jp.zenraren.android.player.model.LocalPakProduct

// Scaffold of LibraryPakListScreen: top bar and pak list.
class LibraryScaffoldContent(
    val flags: Int,
    val pakState: State<List<LocalPakProduct>>,
    val modifier: Modifier,
    val viewModel: LibraryPakListScreenViewModel,
    val isEnabled: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Kind 0 picks the library pak list top bar, whose back action launches OnClickBackEffect.
        // isEnabled is passed on as the list's expanded flag.
        val topBar = ScreenContentFunction(viewModel, 0)
        val content = PakListContent(flags, pakState, modifier, viewModel, isEnabled)
        // The parts are called from lambdas: Compose calls a slot through its composable function
        // type, which a class's own invoke does not implement.
        Scaffold(topBar = { topBar() }, content = { padding -> content(padding) })
    }
}
