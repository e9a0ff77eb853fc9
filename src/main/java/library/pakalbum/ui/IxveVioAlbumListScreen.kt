package library.pakalbum.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.Text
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
fun IxveVioAlbumListScreen(
    modifier: Modifier,
    viewModel: IxveVioAlbumListViewModel,
    showHeaderInList: Boolean,
) {
    // The state starts as the flow's current value, Loading, and recomposes on every later
    // emission.
    val state = viewModel.uiState.collectAsState()

    ZenraRenTheme(false) {
        ChipComposable(Modifier, viewModel, showHeaderInList, state)
    }
}

@Composable
fun IxveVioAlbumListScreenContent(
    modifier: Modifier,
    contentPadding: PaddingValues,
    albums: List<LocalAlbum>,
    title: String,
    showHeader: Boolean,
    onAlbumClick: (LocalAlbum) -> Unit,
    onItemAction: (LocalAlbum) -> Unit,
) {
    val gridState = rememberLazyGridState()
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
            lastPlayedAlbum = albums,
            lazyState = gridState,
            showHeader = showHeader,
            modifier = paddedModifier,
            emptyStateComposable = EmptyStateLambda(title),
            content = AlbumListItemContent(
                onAlbumClick = onAlbumClick,
                onItemAction = NoOpAlbumLambda,
            )
        )
    }
}

@Composable
fun HeaderItem(text: String) {
    Text(
        text = text,
        fontSize = 18.sp,
        modifier = Modifier.padding(horizontal = 8.dp),
        color = colorResource(R.color.WHITE)
    )
}
