/*
 * Shows a pak product's albums. The screen collects the view model's state and turns it into an
 * album list and a title. Its top-bar buttons and album taps go back to the view model as Event2
 * values. Any state but Success, Loading and Error alike, reaches the content as an empty list
 * with the EMPTY product's title. The content then shows a centred column built from that title,
 * or, once albums exist, a grid with one cell per album.
 */
package library.pakalbum.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.model.LocalPakProduct
import kotlinx.coroutines.launch
import app.player.ui.BackAndSearchTopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.LocalAlbum
import app.player.ui.GridListScreen
import app.player.ui.ZenraRenTheme

@Composable
fun LibraryPakAlbumListScreen(
    modifier: Modifier,
    viewModel: LibraryPakAlbumListViewModel,
    showHeaderInList: Boolean,
) {
    // The state starts as the flow's current value, Loading, and recomposes on every later
    // emission.
    val state = viewModel.uiState.collectAsState()

    // Each emit runs in its own coroutine on viewModelScope, so a click handler never suspends
    // while the unbuffered event flow waits for its collector.
    ZenraRenTheme(false) {
        // The top bar's back and search and an album click reach the fragment as events.
        val emit: (LibraryPakAlbumListViewModel.Event2) -> Unit = { event ->
            viewModel.viewModelScope.launch { viewModel.eventChannel.emit(event) }
        }
        Scaffold(
            modifier = modifier,
            topBar = {
                BackAndSearchTopAppBar(
                    title = "",
                    onBackPressed = { emit(LibraryPakAlbumListViewModel.Event2.BackClicked) },
                    onSearchPressed = { emit(LibraryPakAlbumListViewModel.Event2.SearchClicked) },
                )
            },
        ) { padding ->
            val success = state.value as? LibraryPakAlbumListViewModel.UiState.Success
            // Success is read again on every emission, so the grid and title follow the newest
            // state. showHeaderInList reaches the grid as its enabled flag.
            LibraryPakAlbumListScreenContent(
                Modifier,
                padding,
                success?.albumList ?: emptyList(),
                (success?.pakProduct ?: LocalPakProduct.EMPTY).title,
                showHeaderInList,
                { album -> emit(LibraryPakAlbumListViewModel.Event2.AlbumClicked(album)) },
                NoOpAlbumLambda,
            )
        }
    }
}

/**
 * Takes plain values and callbacks rather than the view model, so everything it draws comes from
 * its caller.
 */
@Composable
fun LibraryPakAlbumListScreenContent(
    modifier: Modifier,
    contentPadding: PaddingValues,
    albums: List<LocalAlbum>,
    title: String,
    showHeader: Boolean,
    onAlbumClick: (LocalAlbum) -> Unit,
    onItemAction: (LocalAlbum) -> Unit,
) {
    // Remembered before the branch, so the grid's scroll position survives recomposition, even
    // while the list is empty and later refilled.
    val gridState = rememberLazyGridState()
    // Built from the Scaffold's inner padding, so the grid's content starts below the top bar.
    val paddedModifier = Modifier.padding(contentPadding)

    // An empty list shows only the title, so grid cells are never built.
    if (albums.isEmpty()) {
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            content = LazyColumnScopeLambda(title)
        )
    } else {
        // Each cell casts its album to LocalPakAlbumImpl, so albums must hold only that type.
        GridListScreen(
            list = albums,
            listLazyListState = gridState,
            enabled = showHeader,
            modifier = paddedModifier,
            fab = EmptyStateLambda(title),
            listItem = AlbumListItemContent(
                onAlbumClick = onAlbumClick,
                onItemAction = NoOpAlbumLambda,
            )
        )
    }
}

/**
 * Its colour comes from the WHITE resource and it sets no background, so its contrast depends on
 * what is drawn behind it.
 */
@Composable
fun HeaderItem(text: String) {
    Text(
        text = text,
        fontSize = 18.sp,
        modifier = Modifier.padding(horizontal = 8.dp),
        color = colorResource(R.color.WHITE)
    )
}
