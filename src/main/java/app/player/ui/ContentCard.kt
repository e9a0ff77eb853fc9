package app.player.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

/**
 * A ConstraintLayout-based row showing an item badge, title, secondary text and an image.
 *
 * The layout is fixed:
 *  - The badge is constrained between the parent start and the start of the [Column],
 *    spanning the same vertical extent as the [Column].
 *  - The image is constrained relative to the [Column].
 *  - The [Column] holds the title, subtitle and optional caption.
 *
 * When the scope's helpers hash code changes during layout, [onLayoutChanged] is invoked.
 *
 * @param layoutScope the constraint layout scope used to create and constrain references.
 * @param onLayoutChanged callback invoked when the scope's helpers hash code changes.
 * @param badgeCount numeric value rendered inside the badge.
 * @param onImageClick callback invoked when the image slot is tapped.
 * @param title primary heading text (single line, ellipsized).
 * @param subtitle secondary text (single line, ellipsized).
 * @param caption optional tertiary text; when null the slot is skipped.
 */
@Composable
fun ContentCard(
    layoutScope: ConstraintLayoutScope,
    onLayoutChanged: () -> Unit,
    badgeCount: Int,
    onImageClick: () -> Unit,
    title: String,
    subtitle: String,
    caption: String?
) {
    // Captured before reset() so the comparison at the end can tell whether building these
    // constraints changed the scope's helpers.
    val layoutRefCount = layoutScope.helpersHashCode
    with(layoutScope) {
        // Clears references left from an earlier composition so createRefs() below starts from a
        // fresh set.
        reset()
        val (badgeRef, columnRef, imageRef) = createRefs()
        // Badge on the left edge.
        Text(
            badgeCount.toString(),
            modifier = Modifier
                .defaultMinSize(24.dp)
                .constrainAs(badgeRef, remember(columnRef) { ConstrainToAnchor(columnRef) }),
            textAlign = TextAlign.Center,
            style = TextStyle(colorResource(R.color.white),
                fontSize = 12.sp)
        )
        // Vertical column: title, then subtitle, then optional caption.
        Column(
            Modifier.constrainAs(columnRef) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(badgeRef.end)
            },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                title,
                modifier = Modifier.semantics { testTag = TitleTestTag },
                fontWeight = FontWeight.Bold,
                style = TextStyle(colorResource(R.color.white),
                    fontSize = 14.sp),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // Fixed 2.dp gap between the title and the subtitle.
            Spacer(modifier = Modifier.size(2.dp))
            Text(
                subtitle,
                modifier = Modifier
                    .semantics { testTag = ArtistNameTestTag }
                    .alpha(0.7f),
                style = TextStyle(colorResource(R.color.white),
                    fontSize = 11.sp),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // When caption is null, both the spacer and the text are skipped, so no trailing gap
            // is left under the subtitle.
            if (caption != null) {
                Spacer(modifier = Modifier.size(2.dp))
                Text(
                    caption,
                    modifier = Modifier
                        .semantics { testTag = ContentsTypeTestTag }
                        .alpha(0.5f),
                    style = TextStyle(colorResource(R.color.white),
                        fontSize = 10.sp),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        // With a null contentDescription, accessibility services do not announce this image.
        Image(
            painterResource(R.drawable.ic_baseline_more_vert_24),
            contentDescription = null,
            modifier = Modifier
                .clickable {
                    // Tapping the image only forwards to onImageClick. Nothing is passed and no
                    // state changes here.
                    onImageClick()
                }
                .semantics { testTag = DownloadButtonTestTag }
                .constrainAs(imageRef) {
                    // Pins the image's top-start corner to the column's top-start corner.
                    top.linkTo(columnRef.top)
                    start.linkTo(columnRef.start)
                }
        )
    }
    
    // Runs after every composition of this card, but notifies only when the helpers hash code
    // differs from the one captured before reset().
    if( layoutRefCount != layoutScope.helpersHashCode ) {
        onLayoutChanged()
    }
}
