package app.librarypak.ui

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import jp.zenraren.android.player.feature.library_pak_list.LibraryPakListScreenViewModel
import jp.zenraren.android.player.model.LocalPakProduct

/**
 * The library's PAK list: its top bar and the downloaded PAKs of [viewModel]; [expanded] leaves
 * room under the list (the mini player).
 */
@Composable
fun LibraryPakListScreen(modifier: Modifier, viewModel: LibraryPakListScreenViewModel, expanded: Boolean) {
    val pakState = viewModel.refreshStateFlow.collectAsState()
    LibraryScaffoldContent(0, pakState, modifier, viewModel, expanded)()
}

/** The PAK rows, one for each of [pakList], a tap handed to [onClickItem]. */
@Composable
fun PakListScreen(modifier: Modifier, pakList: List<LocalPakProduct>, expanded: Boolean, onClickItem: PakClickHandler) {
    LazyColumn(modifier = modifier, content = PakListBuilder(pakList, expanded, onClickItem))
}
