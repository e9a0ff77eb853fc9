/*
 * Takes the scaffold's inner padding and applies it to the given modifier. It then reads the
 * current pak list from pakState and renders PakListScreen with a kind-0 PakClickHandler bound to
 * the view model.
 */
package app.librarypak.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import jp.zenraren.android.player.feature.library_pak_list.LibraryPakListScreenViewModel
import jp.zenraren.android.player.model.LocalPakProduct

// Scaffold content: the pak list padded by the scaffold's inner padding.
class PakListContent(
    val flags: Int,
    val pakState: State<List<LocalPakProduct>>,
    val modifier: Modifier,
    val viewModel: LibraryPakListScreenViewModel,
    val expanded: Boolean,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(innerPadding: PaddingValues) {
        val builder = modifier.padding(innerPadding)
        // Reading pakState.value inside this composable makes it recompose whenever the list held
        // by the state changes.
        val pakList = pakState.value
        // A new handler is created on each recomposition; kind 0 routes item clicks to
        // OnClickItemEffect.
        val clickHandler = PakClickHandler(viewModel, 0)
        PakListScreen(modifier = builder, pakList = pakList, expanded = expanded, onClickItem = clickHandler)
    }
}
