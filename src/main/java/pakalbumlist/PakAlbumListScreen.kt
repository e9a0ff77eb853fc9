/*
 * Collects the list view model's album state and loading flag and passes them to a stateless
 * content composable that builds one lazy column: an optional PAK title row, one row per album and
 * an optional spinner. Album clicks go straight back to the view model's onAlbumClick, which turns
 * them into a navigation event. The content composable reads only its parameters, so it can be
 * shown with any state.
 */
package pakalbumlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.zenraren.android.player.R
import ui.AlbumListRowItem
import app.player.ui.ZenraRenTheme

/**
 * The showFooter parameter alone shows nothing; the spinner also needs the view model's loading
 * flag set.
 */
@Composable
fun PakAlbumListScreen(
    modifier: Modifier = Modifier,
    viewModel: PakAlbumListScreenViewModel,
    showFooter: Boolean = false,
) {
    // Until a value is collected, the screen renders Loading, which leaves the column empty.
    val state by viewModel.uiState.collectAsState(initial = AlbumListState.Loading)
    // The view model sets this flag true before its album fetch and false after the fetch's
    // success or error is handled.
    val isLoading by viewModel.isLoading.collectAsState()
    ZenraRenTheme(false) {
        // The footer is requested only while both the caller's flag and the loading flag are true.
        PakAlbumListScreenContent(
            modifier = modifier,
            state = state,
            showFooter = showFooter && isLoading,
            onAlbumClick = viewModel::onAlbumClick
        )
    }
}

/**
 * Renders a given state and reports clicks as (position, albumId, pakId, productType).
 */
@Composable
fun PakAlbumListScreenContent(
    modifier: Modifier = Modifier,
    state: AlbumListState,
    showFooter: Boolean,
    onAlbumClick: (Int, Long, Long, String) -> Unit
) {
    // fillMaxSize is appended after the caller's modifier, so the column always takes all the
    // space it is offered.
    LazyColumn(modifier = modifier.fillMaxSize()) {
        // Loading adds no items, so the column stays empty until Content arrives.
        when (state) {
            is AlbumListState.Loading -> {}
            is AlbumListState.Content -> {
                // The albums passed to the state are already narrowed to PakRightsAlbumImpl, so
                // each row can read its fields directly.
                val list = state.albums
                // The header row is added only for a non-empty title.
                if (state.title.isNotEmpty()) {
                    item {
                        Row(
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The PAK name is shown as a 14.sp caption with a 20.sp line height.
                            Text(
                                text = state.title,
                                style = TextStyle(
                                    color = colorResource(id = R.color.primary_dark),
                                    fontSize = 14.sp,
                                    lineHeight = 20.sp,
                                )
                            )
                        }
                    }
                }

                // One row per album; its click passes the state's position plus that album's id, its PAK id
                // and product type.
                items(list.size) { i ->
                    AlbumListRowItem(
                        image = list[i].imageUrl,
                        title = list[i].albumTitle,
                        artist = list[i].artistName,
                        toneList = list[i].productType,
                        onClick = { onAlbumClick(state.position, list[i].albumId, list[i].pakId, list[i].productType) },
                        {},
                        number = list[i].trackCount
                    )
                }

                // The footer spinner follows the albums and can only appear in Content state.
                if (showFooter) {
                    // Added as the column's last item, so the spinner appears below every album
                    // row.
                    item {
                        CircularProgressIndicator()
                    }
                }
            }
        }
    }
}
