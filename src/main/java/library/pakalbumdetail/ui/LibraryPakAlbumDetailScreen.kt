/*
 * Draws the PAK album detail screen from the view model's state flows. While uiState is Loading
 * nothing is drawn. In Success, an empty contents list gets the empty layout and a non-empty one
 * gets the full content, with each user action forwarded as a lambda to a view model method. The
 * content wrapper turns the list state's scroll into an eased gradient alpha and draws under a
 * fixed light theme. For lists led by music, the list builder adds a sticky disc header over each
 * group and shows anything else as one timeline item. The photo builder lays cells in a two-column
 * grid whose first cell can open the viewer.
 */
package library.pakalbumdetail.ui

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.player.ui.ZenraRenTheme
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.LocalAlbum
import jp.zenraren.android.player.model.LocalImage
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.LocalVideo

@Composable
fun LibraryPakAlbumDetailScreen(viewModel: LibraryPakAlbumDetailViewModel, showMiniPlayer: Boolean) {
    // Each new value from the flows triggers recomposition, and uiState starts as Loading until
    // the init load has finished.
    val uiState by viewModel.uiState.collectAsState()
    // Holds a packed ARGB Int, starting at rgb 80,80,80, which is wrapped in a Compose Color
    // further down.
    val backgroundColor by viewModel.backgroundColor.collectAsState()

    // uiState is a delegated property, so it is copied into state to let the branches smart-cast
    // it and read data.
    when (val state = uiState) {
        is LibraryPakAlbumDetailViewModel.UiState.Loading -> {

        }
        is LibraryPakAlbumDetailViewModel.UiState.Success -> {
            val detail = state.data
            // An album with no contents gets the empty layout, which offers only back navigation.
            if (detail.contentsList.isEmpty()) {
                LibraryPakAlbumDetailScreenEmptyContent(
                    modifier = Modifier.fillMaxSize(),
                    onBackClick = { viewModel.onBackClick() },
                    showMiniPlayer = showMiniPlayer
                )
            } else {
                // Every callback closes over this detail, so play all, shuffle and item taps act
                // on the list of the Success state that drew them.
                LibraryPakAlbumDetailScreenContent(
                    modifier = Modifier.fillMaxSize(),
                    album = detail.album,
                    contents = detail.contentsList,
                    backgroundColor = Color(backgroundColor),
                    showMiniPlayer = showMiniPlayer,
                    onBackClick = { viewModel.onBackClick() },
                    onAlbumMenuClick = { viewModel.onAlbumMenuClick(detail) },
                    onPlayAll = { viewModel.onPlayAll(detail.contentsList) },
                    onShuffle = { viewModel.onShuffle(detail.contentsList) },
                    onContentClick = { contents -> viewModel.onContentClick(contents, detail.contentsList) },
                    onImageDetailClick = { image, imageList -> viewModel.onImageDetailClick(image, imageList) },
                    onContentOptionsClick = { contents -> viewModel.onContentOptionsClick(contents) }
                )
            }
        }
    }
}

@Composable
fun LibraryPakAlbumDetailScreenContent(
    modifier: Modifier,
    album: LocalAlbum,
    contents: List<Contents>,
    backgroundColor: Color,
    showMiniPlayer: Boolean,
    onBackClick: () -> Unit,
    onAlbumMenuClick: () -> Unit,
    onPlayAll: () -> Unit,
    onShuffle: () -> Unit,
    onContentClick: (Contents) -> Unit,
    onImageDetailClick: (LocalImage, List<LocalImage>) -> Unit,
    onContentOptionsClick: (Contents) -> Unit
) {
    val lazyListState = rememberLazyListState()

    // The alpha rises linearly with the first item's offset over 500 px and is held at 1 once that
    // item has left. Offset 250 at index 0 gives 0.5, offset 800 clamps to 1, and any index above
    // 0 gives 1. derivedStateOf notifies readers only when this result changes, not on every
    // scrolled pixel.
    val gradientAlpha by remember {
        derivedStateOf {
            val firstVisibleItemScrollOffset = lazyListState.firstVisibleItemScrollOffset
            val firstVisibleItemIndex = lazyListState.firstVisibleItemIndex
            if (firstVisibleItemIndex == 0) {
                (firstVisibleItemScrollOffset / 500f).coerceIn(0f, 1f)
            } else {
                1f
            }
        }
    }

    // A new target is eased in over 200 ms rather than applied at once, so a jump from 0.4 to 1
    // fades instead of snapping.
    val animatedAlpha by animateFloatAsState(
        targetValue = gradientAlpha,
        animationSpec = tween(durationMillis = 200, easing = LinearOutSlowInEasing),
        label = "alpha_gradient_offset"
    )

    // The theme is always the light one, whatever the system setting.
    ZenraRenTheme(darkTheme = false) {
        // The named alphaGradientOffset argument selects the other overload, so this call does not
        // recurse into itself.
        LibraryPakAlbumDetailScreenContent(
            backgroundColor = backgroundColor,
            alphaGradientOffset = animatedAlpha,
            modifier = modifier,
            onBackClick = onBackClick,
            onAlbumMenuClick = onAlbumMenuClick,
            contents = contents,
            album = album,
            showMiniPlayer = showMiniPlayer,
            onPlayAll = onPlayAll,
            onShuffle = onShuffle,
            onContentClick = onContentClick,
            onImageDetailClick = onImageDetailClick,
            onContentOptionsClick = onContentOptionsClick
        )
    }
}

/**
 * Uses the same fixed light theme as the full content, so both states share one look.
 */
@Composable
fun LibraryPakAlbumDetailScreenEmptyContent(modifier: Modifier, onBackClick: () -> Unit, showMiniPlayer: Boolean) {
    ZenraRenTheme(darkTheme = false) {
        EmptyAlbumDetailContent(
            modifier = modifier,
            onBackClick = onBackClick,
            showMiniPlayer = showMiniPlayer
        )
    }
}

/**
 * Lays out an album's entries in one lazy column. When the first entry is music, they are grouped
 * under sticky disc headers; otherwise the whole list goes to a single TimelineContent item.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LibraryPakAlbumDetailListContent(
    modifier: Modifier,
    album: LocalAlbum,
    contentsList: List<Contents>,
    blurFirstItem: Boolean,
    onPlayAll: () -> Unit,
    onShuffle: () -> Unit,
    onItemClick: (Contents) -> Unit,
    onItemOptionsClick: (Contents) -> Unit,
) {
    // groupBy keeps keys in first-seen order and keeps item order within each group. Music is
    // keyed by discNo, video by discNo too, and every other type by null.
    val groupedList = contentsList.groupBy { contents ->
        when (contents) {
            is LocalMusic -> contents.discNo
            is LocalVideo -> contents.discNo
            else -> null
        }
    }

    // The strings are read here because the LazyColumn builder below is not a composable context
    // and cannot call stringResource.
    val discNumberUnit = stringResource(R.string.disc_number_unit)
    val noDiscNumberLabel = stringResource(R.string.no_disc_number_label)

    val listState = rememberLazyListState()

    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only the first entry picks the layout: [music, video] is grouped by disc, while [video,
        // music] goes to the timeline. An empty list takes the else branch and adds nothing.
        if (contentsList.firstOrNull() is LocalMusic) {
            // Groups come out in first-seen order, so discs 2, 1, 2 give a disc 2 header, then a
            // disc 1 header, with the third entry listed under disc 2.
            groupedList.forEach { (discNumber, items) ->
                val header = when (discNumber) {
                    is Int -> "${discNumberUnit} ${discNumber}"
                    // An Int disc 3 reads as the unit string followed by 3. A null key, which
                    // every entry that is neither music nor video gets, shows the no-disc label,
                    // and any other key gives no text.
                    null -> noDiscNumberLabel
                    else -> null
                }
                // A sticky header slot is added for every group; when header is null that slot
                // stays empty.
                stickyHeader {
                    if (header != null) {
                        ListItem(
                            colors = ListItemDefaults.colors(
                                containerColor = MaterialTheme.colorScheme.surface
                            ),
                            modifier = Modifier.fillMaxWidth(),
                            headlineContent = {
                                Text(
                                    text = header,
                                    fontWeight = FontWeight.Bold,
                                    style = MaterialTheme.typography.headlineLarge.copy(
                                        fontSize = 14.sp,
                                        textAlign = TextAlign.Center
                                    )
                                )
                            }
                        )
                    }
                }

                // With blurFirstItem set, every row in every group is blurred by 24 dp, not only
                // the first one.
                items(items) { content ->
                    DetailContentView(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .blur(if (blurFirstItem) 24.dp else 0.dp),
                        content = content,
                        albumCoverUri = album.imageUrl,
                        onClick = { onItemClick(content) },
                        onOptionsClick = { onItemOptionsClick(content) }
                    )
                }
            }
        } else {
            // The timeline gets the whole list in one lazy item, so it composes all entries
            // together rather than one by one.
            if (contentsList.isNotEmpty()) {
                item {
                    TimelineContent(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .blur(if (blurFirstItem) 24.dp else 0.dp),
                        contentsList = contentsList,
                        onContentClick = onItemClick,
                        onContentOptionsClick = onItemOptionsClick
                    )
                }
            }
        }
    }
}

/**
 * Lays the album's cells out in a two-column grid. With blurFirstItem set, every cell is blurred
 * by 4 dp and the first cell becomes an entry into the image viewer.
 */
@Composable
fun LibraryPakAlbumDetailScreenContentForPhoto(
    modifier: Modifier,
    album: LocalAlbum,
    contents: ArrayList<Contents>,
    blurFirstItem: Boolean,
    onItemClick: (Contents) -> Unit,
    onItemOptionsClick: (Contents) -> Unit,
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        itemsIndexed(contents) { index, content ->
            val blurModifier = if (blurFirstItem) {
                Modifier.blur(4.dp)
            } else {
                Modifier
            }
            // Only cell 0, and only when blurFirstItem is set, acts as the viewer entry; it shows
            // the view-image label and no icon.
            val isViewerAction = index == 0 && blurFirstItem
            val actionLabel = if (isViewerAction) stringResource(id = R.string.view_image) else stringResource(id = R.string.content_options)
            val actionIcon = if (isViewerAction) null else Icons.Default.MoreHoriz
            // The viewer action ignores the tapped cell and opens the first LocalImage in
            // contents, falling back to the first entry: for [video, image A, image B] it opens
            // image A. contents cannot be empty here, since cell 0 exists. All other cells use
            // onItemOptionsClick.
            val onClickAction = if (isViewerAction) {
                { _: Contents ->
                    val imageContents = contents.filterIsInstance<LocalImage>()
                    onItemClick(imageContents.firstOrNull() ?: contents.first())
                }
            } else {
                onItemOptionsClick
            }

            // The tap and the options button run the same action, so tapping any other cell opens
            // its options rather than calling onItemClick.
            DetailContentView(
                modifier = blurModifier,
                content = content,
                albumCoverUri = album.imageUrl,
                actionLabel = actionLabel,
                actionIcon = actionIcon,
                onClick = { onClickAction(content) },
                onOptionsClick = { onClickAction(content) }
            )
        }
    }
}
