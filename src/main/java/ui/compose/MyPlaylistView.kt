/*
 * Renders one row of a playlist list: a square artwork on the left and the bold, single-line
 * playlist name filling the rest, with tap and long-press handlers on the whole row.
 * MyPlaylistRowItem lays these out with ConstraintLayout and hands the artwork to
 * MyPlaylistThumbnail. MyPlaylistThumbnail turns each title into a ThumbnailProducer result
 * through produceState, so every entry is null on first composition and fills in afterwards. It
 * then shows either a two-column grid or a single AsyncImage, depending on how many entries there
 * are.
 */
package ui.compose

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.atMost
import coil.compose.AsyncImage
import coil.request.ImageRequest
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.ContentsType
import kotlin.math.roundToInt

@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
@Composable
fun MyPlaylistRowItem(
    myPlaylistName: String,
    titles: List<String>,
    contentsType: ContentsType,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    showRipple: Boolean = true,
    modifier: Modifier = Modifier
) {
    // Remembered so the same interaction source survives recomposition and press state is not lost
    // mid-gesture.
    val interactionSource = remember { MutableInteractionSource() }
    // A null indication keeps the row clickable but draws no press feedback.
    val indication = if (showRipple) ripple() else null

    ConstraintLayout(
        modifier = modifier
            .combinedClickable(
                interactionSource = interactionSource,
                indication = indication,
                onClick = onClick,
                onLongClick = onLongClick
            )
            .fillMaxWidth()
            .defaultMinSize(minHeight = 72.dp),
    ) {
        val (artwork, name) = createRefs()
        val artworkShape = RoundedCornerShape(dimensionResource(R.dimen.standard_border_radius))

        MyPlaylistThumbnail(
            titles = titles,
            contentsType = contentsType,
            modifier = Modifier
                .constrainAs(artwork) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    // Width follows the row's constraints but is capped at 60dp; the
                    // aspectRatio(1f) below makes the height equal that width.
                    width = Dimension.fillToConstraints.atMost(60.dp)
                    height = Dimension.wrapContent
                }
                .aspectRatio(1f)
                .clip(artworkShape)
                .semantics(mergeDescendants = false) {
                    // Exposes the tag as a resource id for UI tests
                    testTagsAsResourceId = true
                    testTag = "jp.zenraren.android.player:id/" + "image_art"
                },
        )

        Text(
            text = myPlaylistName,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier
                .constrainAs(name) {
                    // The 16dp margin separates the name from the artwork, and fillToConstraints
                    // gives the text all remaining width so the ellipsis applies at the row's end.
                    start.linkTo(artwork.end, margin = 16.dp)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                }
                .semantics(mergeDescendants = false) {
                    testTagsAsResourceId = true
                    // A separate tag from the artwork's, so tests can locate the name text on its
                    // own.
                    testTag = "jp.zenraren.android.player:id/" + "text_playlist_name"
                },
        )
    }
}

@Composable
fun MyPlaylistThumbnail(
    titles: List<String>,
    contentsType: ContentsType,
    modifier: Modifier,
) {
    val context = LocalContext.current
    // Each title gets its own produceState keyed on that title, so a changed title restarts only
    // its producer. Until the producer's block runs, the entry is null.
    val thumbnails = titles.map { title ->
        produceState<Any?>(initialValue = null, title) {
            value = ThumbnailProducer(contentsType, context, title).produce()
        }.value
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start

    ) {
        // For example, four titles give a 2-column grid, while three or fewer show only the first
        // entry.
        if (thumbnails.size > 3) {
            // The list is copied into a new ArrayList before being handed to the grid builder.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier
                    .padding(0.dp)
                    .fillMaxSize(),
                contentPadding = PaddingValues(0.dp),
                content = EnvGridItemsBuilder(ArrayList(thumbnails), context)
            )
        } else {
            // With an empty titles list this is null, and that null is passed as the image data.
            val item = thumbnails.firstOrNull()
            Box(
                modifier = modifier
                    .weight(1f)
                    .aspectRatio(1f),
                contentAlignment = Alignment.TopStart
            ) {
                AsyncImage(
                    model =  ImageRequest.Builder(context)
                        .data(item)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier.aspectRatio(1f),
                    //default_program_artwork
                    placeholder = painterResource(R.drawable.default_program_artwork),
                    error = painterResource(R.drawable.default_program_artwork),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}

/**
 * Builds an image request descriptor for one photo URL, sized from a per-content-type height
 * resource. The height is read from resources when the object is constructed.
 */
class ThumbnailProducer (thumbnailTypeInt: ContentsType, context: Context, val photoUrl: String?) {
    /**
     * Maps the content type to a height dimension resource.
     */
    private val thumbnailType = when(thumbnailTypeInt) {
        // The when has no else branch, so VIDEO and MUSIC are the only ContentsType values it
        // handles.
        ContentsType.VIDEO -> {
            R.dimen.video_thumbnail_height
        }
        ContentsType.MUSIC -> {
            R.dimen.music_thumbnail_height
        }
    }

    /**
     * Converts the chosen dimension to whole pixels for the current display density.
     */
    private val height = context.resources.getDimensionPixelSize(thumbnailType)
    /**
     * Width is derived at a 16:9 ratio. For example, a height of 90px gives 160px, and 100px gives
     * 177.78, which rounds to 178px.
     */
    val width = (height * (16F / 9F)).roundToInt()

    fun produce(): Any? {
        // A non-null URL becomes an ImageParam carrying the computed width and height, and a null
        // URL yields null.
        photoUrl?.let { return ImageParam(photoUrl, width, height) }
        return null
    }
}
