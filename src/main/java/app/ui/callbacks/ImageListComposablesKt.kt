/*
 * Compose UI for a screen that lists images in a grid. ImageListScreen puts a top bar above
 * ImageListGridContent inside a Scaffold, and the grid content picks between an empty view and
 * GridListScreen according to the ImagesState it is given. Each cell is drawn by ImageListItem,
 * which uses ConstraintLayout to place a square, rounded, asynchronously loaded image and an
 * optional title row, with ImageBoxConstraints and TitleRowConstraints as its constrain blocks.
 * Clicks are not acted on here; they are forwarded to the handler and navigator objects passed
 * down from the screen's caller.
 */
package app.ui.callbacks

import jp.zenraren.android.player.R
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.graphics.Color
import app.player.ui.BackAndSearchTopAppBar
import app.player.ui.GridListScreen
import jp.zenraren.android.player.model.LocalImage
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import app.player.ui.ScreenshotPreventionOverlay
import app.viewmodel.ImagesState
import coil.compose.AsyncImage
import coil.request.ImageRequest
import jp.zenraren.android.player.ui.fragment.ImageClickHandler
import jp.zenraren.android.player.ui.fragment.ImageDetailNavigator
import jp.zenraren.android.player.ui.fragment.NavigateToDestinationAction
import jp.zenraren.android.player.ui.fragment.ImageListPopBackStackAction

/**
 * Draws one grid cell; isSelectable defaults to false, so the overlay appears only when a caller
 * asks for it.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ImageListItem(
    imageTitle: String,
    imageUri: String,
    isSelectable: Boolean = false,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onMenuClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // combinedClickable is applied to the caller's modifier, so tap and long press cover the whole
    // ConstraintLayout, title row included.
    val clickable = modifier.combinedClickable(
        onClick = onClick,
        onLongClick = onLongClick,
    )

    ConstraintLayout(modifier = clickable) {
        val (imageRef, titleRef) = createRefs()
        // Guidelines sit 5% in from each side; in a 400dp-wide cell they fall at 20dp and 380dp,
        // leaving a 360dp span for image and title.
        val startGuideline = createGuidelineFromStart(0.05f)
        val endGuideline = createGuidelineFromEnd(0.05f)
        // PDF files get their own placeholder icon
        val defaultImageRes =
            if (imageUri.endsWith(".pdf")) R.drawable.icon_pdf_file else R.drawable.icon_image_file
        val maxImageWidth = dimensionResource(id = R.dimen.max_image_width)
        // remember keeps one ImageBoxConstraints instance across recompositions and builds a new
        // one only when a guideline or the maximum width changes; aspectRatio(1f) then makes the
        // box as tall as it is wide.
        Box(
            modifier = Modifier
                .constrainAs(
                    imageRef,
                    remember(startGuideline, endGuideline, maxImageWidth) {
                        ImageBoxConstraints(startGuideline, endGuideline, maxImageWidth)
                    }
                )
                .aspectRatio(1f)
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.image_list_item_radius))),
            contentAlignment = Alignment.TopStart
        ) {
            // Coil loads imageUri; the same file-type icon shows while loading and when loading
            // fails, and Crop fills the square box, cutting off any overflow.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current).data(imageUri).build(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                placeholder = rememberVectorPainter(image = ImageVector.vectorResource(id = defaultImageRes)),
                error = rememberVectorPainter(image = ImageVector.vectorResource(id = defaultImageRes)),
                contentScale = ContentScale.Crop
            )
            // ScreenshotPreventionOverlay is laid over the image at exactly the box's size.
            if (isSelectable) {
                ScreenshotPreventionOverlay(Modifier.matchParentSize())
            }
        }
        // An empty title drops the whole row, menu button included, so onMenuClick can never fire
        // for an untitled image.
        if (imageTitle.isNotEmpty()) {
            Row(
                modifier = Modifier
                    .constrainAs(
                        titleRef,
                        remember(imageRef, startGuideline, endGuideline) {
                            TitleRowConstraints(imageRef, startGuideline, endGuideline)
                        }
                    )
                    .height(36.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text whatever width the menu button leaves, and a long
                // title is cut to one line with an ellipsis.
                Text(
                    text = imageTitle,
                    modifier = Modifier.weight(1f),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // The ClickCallback is remembered per onMenuClick, so a new one is made only when
                // the caller passes a different lambda instance.
                IconButton(onClick = remember(onMenuClick) { ClickCallback(onMenuClick) }) {
                    Icon(
                        imageVector = ImageVector.vectorResource(id = R.drawable.icon_more),
                        contentDescription = null,
                        tint = colorResource(id = R.color.text_secondary)
                    )
                }
            }
        }
    }
}

/**
 * Scaffold wiring only: the top bar receives the back and navigation actions, and the content
 * receives the state, grid scroll state, selectable flag and click handlers unchanged.
 */
@Composable
fun ImageListScreen(
    uiState: ImagesState,
    topAppBarTitle: String,
    popBackStackAction: ImageListPopBackStackAction,
    navigateToDestinationAction: NavigateToDestinationAction,
    imageClickHandler: ImageClickHandler,
    imageDetailNavigator: ImageDetailNavigator,
    imageListLazyListState: LazyGridState,
    scaffoldState: ScaffoldState,
    isSelectable: Boolean,
    modifier: Modifier = Modifier
) {
    Scaffold(
        modifier = modifier,
        scaffoldState = scaffoldState,
        topBar = {
            ImageListTopAppBar(
                topAppBarTitle = topAppBarTitle,
                popBackStackAction = popBackStackAction,
                navigationDestinationAction = navigateToDestinationAction
            )
        },
        content = {
            ImageListGridContent(
                state = uiState,
                imageListLazyListState = imageListLazyListState,
                isSelectable = isSelectable,
                imageClickHandler = imageClickHandler,
                imageDetailNavigator = imageDetailNavigator,
            )
        }
    )
}

/**
 * Empty-state view: a Surface filling all available space that shows whatever
 * ImageListComposables.emptyTextLambda draws.
 */
@Composable
fun NoImageContent(modifier: Modifier) {
    Surface(modifier = modifier.fillMaxSize()) {
        ImageListComposables.emptyTextLambda.invoke()
    }
}

/**
 * The image list's top bar: its title, back and search, as the album list's top bar draws them.
 */
@Composable
fun ImageListTopAppBar(
    topAppBarTitle: String,
    popBackStackAction: ImageListPopBackStackAction,
    navigationDestinationAction: NavigateToDestinationAction,
) {
    // Arguments are positional, so their order must follow BackAndSearchTopAppBar's parameter
    // order.
    BackAndSearchTopAppBar(
        topAppBarTitle,
        0.dp,
        Color.Transparent,
        popBackStackAction,
        navigationDestinationAction,
    )
}

/**
 * The image grid, or the empty message when there are no images. A tap opens the image among the
 * listed ones; a long press or the menu button opens its contents sheet.
 */
@Composable
fun ImageListGridContent(
    state: ImagesState,
    imageListLazyListState: LazyGridState,
    isSelectable: Boolean,
    imageClickHandler: ImageClickHandler,
    imageDetailNavigator: ImageDetailNavigator,
    modifier: Modifier = Modifier,
) {
    // Every element of imageList must be a LocalImage, since each cell casts to it and any other
    // type throws ClassCastException. A tap passes the tapped image together with the full list to
    // imageClickHandler, and the grid is always enabled.
    when (state) {
        is ImagesState.NoImages -> NoImageContent(modifier = modifier)
        is ImagesState.HasImages -> GridListScreen(
            list = state.imageList,
            listLazyListState = imageListLazyListState,
            enabled = true,
            modifier = modifier,
            listItem = { index, list ->
                val image = list[index] as LocalImage
                ImageListItem(
                    imageTitle = image.title,
                    imageUri = image.contentUri,
                    isSelectable = isSelectable,
                    onClick = { imageClickHandler(image, state.imageList) },
                    onLongClick = { imageDetailNavigator(image) },
                    onMenuClick = { imageDetailNavigator(image) },
                )
            }
        )
    }
}
