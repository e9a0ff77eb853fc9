/*
 * Lays out one row of a ConstraintLayout from six references. The count and the image sit at the
 * start and the button slot sits at the end. Title, subtitle and status link to one another
 * between them. The image's height comes from the parent and its width from a 1:1 ratio. Every
 * element applies the same shimmer placeholder before its constraints, so the highlighted state
 * hides each part in place without changing the layout. The caller's content is composed last,
 * after its modifier has been fully built.
 */
package app.player.ui

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer

/**
 * A store row's cell: the optional count, the jacket, title, subtitle and status lines, and the
 * caller's content (the download button) at the end, which gets the modifier that places it.
 * While highlighted, every part is covered by a shimmer placeholder.
 */
@Composable
internal fun ConstraintLayoutScope.ConstrainedInfoCell(
    count: Int?,
    imageUrl: String?,
    highlighted: Boolean,
    title: String,
    subtitle: String?,
    isRestricted: Boolean,
    statusText: String,
    content: @Composable (Modifier) -> Unit,
) {
    val (countRef, imageRef, titleRef, subtitleRef, statusRef, downloadRef) = createRefs()
    // Packed style keeps the three text lines together with no spare space distributed between
    // them, so they move as one block.
    createVerticalChain(titleRef, subtitleRef, statusRef, chainStyle = ChainStyle.Packed)
    // The count is drawn only when it is non-null. It is centred vertically and placed
    // horizontally between the parent's start and the image's start.
    count?.let { count ->
        Text(
            text = count.toString(),
            modifier = Modifier.constrainAs(countRef) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(imageRef.start)
            },
            style = TextStyle(colorResource(2131100456), fontSize = androidx.compose.ui.unit.TextUnit(12.0f, androidx.compose.ui.unit.TextUnitType.Sp)),
        )
    }
    // This gap separates the image from the end of the count.
    val imageSpacing = dimensionResource(R.dimen.component_spacing_sm)
    val imageRequest = ImageRequest.Builder(
        LocalContext.current,
    ).data(imageUrl)
        .build()
    // fillToConstraints stretches the image to the parent's height, and aspectRatio(1.0f) then
    // sets its width to match. For example, a 64 dp tall row gives a 64 × 64 dp thumbnail with
    // rounded corners. The same badge vector is shown while loading and when loading fails.
    AsyncImage(
        model = imageRequest,
        contentDescription = null,
        modifier = Modifier
            .placeholder(
                visible = highlighted,
                color = Color.Gray,
                shape = RoundedCornerShape(4.dp),
                highlight = PlaceholderHighlight.shimmer(Color.LightGray),
            )
            .constrainAs(imageRef) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(countRef.end, margin = imageSpacing)
                height = Dimension.fillToConstraints
            }
            .aspectRatio(1.0f, false)
            .clip(
                RoundedCornerShape(
                    dimensionResource(R.dimen.thumbnail_corner_radius),
                ),
            ),
        placeholder = rememberVectorPainter(
            ImageVector.vectorResource(
                R.drawable.ic_player_placeholder_badge,
            ),
        ),
        error = rememberVectorPainter(
            ImageVector.vectorResource(
                R.drawable.ic_player_placeholder_badge,
            ),
        ),
        contentScale = ContentScale.Fit,
    )
    // The title's end links to the download slot's start, so the single line is ellipsized before
    // it reaches the button. The 10 dp end padding keeps a gap between them. The test tag lets UI
    // tests locate this text.
    Text(
        text = title,
        modifier = Modifier
            .semantics(mergeDescendants = false, properties = { testTag = "title_tag" })
            .padding(end = 10.dp)
            .placeholder(
                visible = highlighted,
                color = Color.Gray,
                shape = RoundedCornerShape(4.dp),
                highlight = PlaceholderHighlight.shimmer(Color.LightGray),
            )
            .constrainAs(titleRef) {
                bottom.linkTo(subtitleRef.top)
                start.linkTo(imageRef.end)
                end.linkTo(downloadRef.start)
            },
        fontSize = androidx.compose.ui.unit.TextUnit(14.0f, androidx.compose.ui.unit.TextUnitType.Sp),
        fontWeight = FontWeight.Companion.Bold,
        overflow = TextOverflow.Companion.Ellipsis,
        maxLines = 1,
    )
    // A null subtitle is rendered as an empty line, so the chain keeps its three members. The
    // alpha of 0.7 dims it relative to the title.
    Text(
        text = subtitle.orEmpty(),
        modifier = Modifier
            .semantics(
                mergeDescendants = false,
                properties = { testTag = "artist_name_tag" },
            )
            .padding(top = 2.dp, end = 10.dp)
            .placeholder(
                visible = highlighted,
                color = Color.Gray,
                shape = RoundedCornerShape(4.dp),
                highlight = PlaceholderHighlight.shimmer(Color.LightGray),
            )
            .alpha(0.7f)
            .constrainAs(subtitleRef) {
                // The subtitle aligns its start with the title's start, so the lines below share
                // the title's left edge.
                top.linkTo(titleRef.bottom)
                bottom.linkTo(statusRef.top)
                start.linkTo(titleRef.start)
            },
        fontSize = androidx.compose.ui.unit.TextUnit(11.0f, androidx.compose.ui.unit.TextUnitType.Sp),
        overflow = TextOverflow.Companion.Ellipsis,
        maxLines = 1,
    )
    // An empty status string is replaced by "Unknown", so the status line never renders blank.
    val displayStatus = statusText.ifEmpty { "Unknown" }
    // For restricted items a fixed suffix is appended after a " | " separator. For example, an
    // empty status with isRestricted true becomes "Unknown | " followed by that suffix.
    val formattedStatus = if (isRestricted) "$displayStatus | \u8ee2\u9001\u7981\u6b62" else displayStatus
    // The status line is dimmed further than the subtitle (alpha 0.5) and uses a smaller 10 sp
    // font.
    Text(
        text = formattedStatus,
        modifier = Modifier
            .semantics(
                mergeDescendants = false,
                properties = { testTag = "contents_type_tag" },
            )
            .padding(top = 2.dp, end = 2.dp)
            .placeholder(
                visible = highlighted,
                color = Color.Gray,
                shape = RoundedCornerShape(4.dp),
                highlight = PlaceholderHighlight.shimmer(Color.LightGray),
            )
            .alpha(0.5f)
            .constrainAs(statusRef) {
                top.linkTo(subtitleRef.bottom)
                start.linkTo(titleRef.start)
            },
        fontSize = androidx.compose.ui.unit.TextUnit(10.0f, androidx.compose.ui.unit.TextUnitType.Sp),
        overflow = TextOverflow.Companion.Ellipsis,
        maxLines = 1,
    )

    // The button's modifier is prepared here instead of being applied to a composable. It carries
    // the test tag, the placeholder and the end-of-row, vertically centred constraints.
    val downloadModifier = Modifier
        .semantics(
            mergeDescendants = false,
            properties = { testTag = "downloadButtonTag" },
        )
        .placeholder(
            visible = highlighted,
            color = Color.Gray,
            shape = RoundedCornerShape(4.dp),
            highlight = PlaceholderHighlight.shimmer(Color.LightGray),
        )
        .constrainAs(downloadRef) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)
        }
    // The caller must apply downloadModifier to its root element. Otherwise the download slot gets
    // no position, and the title has nothing to stop against.
    content(downloadModifier)
}
