package app.player.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer

/**
 * Lays out one row from five refs: t0 is the count, t1–t3 are the title, subtitle and status
 * lines, and t4 holds the trailing content.
 */
@Composable
internal fun ConstraintLayoutScope.ConstrainedTextRowContent(
    isLoading: Boolean,
    count: Int,
    title: String,
    subtitle: String,
    status: String,
    onClick: (() -> Unit)?,
    content: @Composable (Modifier) -> Unit,
) {
    val (t0, t1, t2, t3, t4) = createRefs()
    // A packed chain keeps the three text lines stacked with no gaps and centres them as a
    // group.
    createVerticalChain(t1, t2, t3, chainStyle = ChainStyle.Packed)
    // The count column is fixed at 24dp, so a long number has no extra room to grow.
    // Every child passes through the same placeholder with `isLoading`, so all parts of the row
    // follow one flag.
    Text(
        text = count.toString(),
        modifier = Modifier
            .width(24.dp)
            .constrainAs(t0) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
            }
            .rowPlaceholder(isLoading),
        // Only the colour and the 12sp size are set.
        style = TextStyle(colorResource(2131100456), fontSize = 12.sp),
    )
    Text(
        text = title,
        modifier = Modifier
            .semantics(properties = TitleTestTagSemantics)
            .padding(end = 10.dp)
            .rowPlaceholder(isLoading)
            .constrainAs(t1, TitleRowConstraints(t2, t0, t4)),
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
    // The subtitle gets a 2dp top gap and a 10dp end gap, matching the title's 10dp end gap.
    // Secondary lines are faded: the subtitle to 0.7 and the status to 0.5.
    Text(
        text = subtitle,
        modifier = Modifier
            .semantics(properties = ArtistNameSemantics)
            .padding(top = 2.dp, end = 10.dp)
            .rowPlaceholder(isLoading)
            .alpha(0.7f)
            .constrainAs(t2, LayoutConstraints(t1, t3)),
        fontSize = 11.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
    // An empty status shows "Unknown", so "" becomes "Unknown | " followed by the fixed suffix.
    val statusText = "${status.ifEmpty { "Unknown" }} | \u8ee2\u9001\u7981\u6b62"
    // Adds a 2dp gap at the top and at the end.
    Text(
        text = statusText,
        modifier = Modifier
            .semantics(properties = TextContentsTestTagSemantics.INSTANCE)
            .padding(top = 2.dp, end = 2.dp)
            .rowPlaceholder(isLoading)
            .alpha(0.5f)
            .constrainAs(t3, ConstrainToTopBottomLambda(t2, t1)),
        fontSize = 10.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
    // When onClick is null, the modifier stays plain and the trailing area cannot be clicked.
    val actionModifier = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier
    // Clickability is applied first, then the test tag, then the placeholder, and t4 is pinned to
    // the parent edges.
    content(
        Modifier
            .then(actionModifier)
            .semantics(properties = DownloadButtonSemantics2.instance)
            .rowPlaceholder(isLoading)
            .constrainAs(t4, ParentEdgeConstraints.instance),
    )
}

/** The row's loading cover: a gray shimmer with 4dp corners while [visible]. */
private fun Modifier.rowPlaceholder(visible: Boolean): Modifier = placeholder(
    visible = visible,
    color = Color.Gray,
    shape = RoundedCornerShape(4.dp),
    highlight = PlaceholderHighlight.shimmer(Color.LightGray),
)
