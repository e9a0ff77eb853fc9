/*
 * Renders one row of a pak list in Compose: a thumbnail, a bold title, a subtitle shortened by
 * hand to fit beside an optional duplicate-count badge, and a trailing icon. When the product is a
 * RightsPakProduct whose device authentication is false, the row is faded to 0.1 alpha, its clicks
 * are disabled and a centered notice is drawn over it. The title Text writes its measured width
 * into remembered state, and that width drives subtitle truncation on the next composition, so the
 * first pass shows the subtitle uncut. DuplicateNumber draws the badge pill that appears when the
 * count exceeds one.
 */
package app.player.ui

import android.graphics.Paint
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.atMost
import coil.compose.AsyncImage
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.PakProduct
import jp.zenraren.android.player.model.RightsPakProduct
import coil.request.ImageRequest

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PakListRowItem(
    modifier: Modifier = Modifier,
    product: PakProduct,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
) {
    // Both values are null for any product that is not a RightsPakProduct, so such rows stay
    // enabled, fully opaque and without a badge.
    val isGrant = (product as? RightsPakProduct)?.isDeviceAuthenticated
    val duplicateCount = (product as? RightsPakProduct)?.authenticationCount

    // Clicks stay enabled unless isGrant is explicitly false; a null isGrant counts as granted.
    val baseModifier = modifier
        .combinedClickable(
            enabled = isGrant != false,
            onLongClick = onLongClick,
            onClick = onClick
        )
        .fillMaxWidth()
        .defaultMinSize(minHeight = 72.dp)
        .alpha(if (isGrant == false) 0.1f else 1f)

    // The Box stacks the permission notice over the faded row, and both are centered.
    Box(
        contentAlignment = Alignment.Center,
    ) {
        ConstraintLayout(
            modifier = baseModifier,
        ) {
            val (image, title, subName, icCloud) = createRefs()
            // The packed chain keeps the title and subtitle together as one block, centered
            // vertically between the parent's top and bottom.
            createVerticalChain(title, subName, chainStyle = ChainStyle.Packed)
            val imageSize = dimensionResource(R.dimen.player_button_size)
            val imageRequest = ImageRequest.Builder(LocalContext.current).data(product.imageUrl).build()
            // The same default drawable is shown while the image loads and when loading fails.
            val placeholder = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_pak_default))
            val errorPlaceholder = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_pak_default))
            AsyncImage(
                imageRequest,
                null,
                Modifier
                    .constrainAs(image) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start, 16.dp)
                        // The thumbnail width is capped at player_button_size, and aspectRatio(1f)
                        // makes its height match, so it stays square.
                        width = Dimension
                            .fillToConstraints
                            .atMost(imageSize)
                        height = Dimension.wrapContent
                    }
                    .aspectRatio(1f)
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.corner_size))),
                placeholder = placeholder,
                error = errorPlaceholder,
                contentScale = ContentScale.Fit,
            )
            // Holds the title's laid-out width in pixels. It starts at 0, which the check below
            // treats as not yet measured, so no truncation happens.
            val remeasurement = remember { mutableStateOf(0f) }
            val fontSize = 11.sp
            val textSizePx = with(LocalDensity.current) { fontSize.toPx() }
            val chapterPadding = with(LocalDensity.current) { 16.dp.toPx() }
            val duplicatePadding = with(LocalDensity.current) { 20.dp.toPx() }
            val duplicateTextPadding = with(LocalDensity.current) { 4.dp.toPx() }
            // Estimates the badge's pixel width as one text-size width per digit plus one, plus
            // fixed paddings. For example, with count 12, density 2 and font scale 1, textSizePx
            // is 22, giving (2+1)*22 + 32 + 40 + 8 = 146 px.
            val duplicateWidth =
                (duplicateCount.toString().length + 1) * textSizePx + chapterPadding + duplicatePadding + duplicateTextPadding

            var chapter = product.subtitle
            // The badge estimate is subtracted only when the badge will be shown, which means a
            // count above 1, with null treated as 1. A 500 px title width with the 146 px badge
            // above leaves 354 px for the subtitle.
            val maxLineWidth =
                if ((duplicateCount ?: 1) > 1) remeasurement.value - duplicateWidth else remeasurement.value
            // Drop trailing characters until the text plus "..." fits into the available width
            if (chapter.isNotEmpty() && maxLineWidth != 0f) {
                // This Paint sets only textSize, so it measures with its default typeface rather
                // than the font the Compose Text uses.
                val textPaint = Paint().apply {
                    textSize = with(LocalDensity.current) { fontSize.toPx() }
                }
                var truncated = chapter
                // Removes one trailing character per pass until the text plus "..." fits, or until
                // the text is empty.
                while (textPaint.measureText("$truncated...") > maxLineWidth && truncated.length > 0) {
                    var len = truncated.length - 1
                    if (len < 0) {
                        len = 0
                    }
                    truncated = truncated.take(len)
                }
                // The ellipsis is added only if characters were removed. If nothing fits, the
                // subtitle becomes just "...".
                if (truncated.length < chapter.length) {
                    chapter = "$truncated..."
                }
            }
            Text(
                modifier = Modifier
                    .constrainAs(title) {
                        top.linkTo(parent.top)
                        bottom.linkTo(subName.top)
                        start.linkTo(image.end, 16.dp)
                        end.linkTo(icCloud.start, 16.dp)
                        width = Dimension.fillToConstraints
                        height = Dimension.wrapContent
                    }
                    .onGloballyPositioned {
                        // Writing the width here triggers a recomposition that recomputes the
                        // subtitle. The subtitle Row shares the title's start and end constraints,
                        // so this width is also the subtitle's available width.
                        remeasurement.value = it.size.width.toFloat()
                    },
                text = product.title,
                color = colorResource(id = R.color.color_text_default_common),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
            )

            Row(
                modifier = Modifier
                    .constrainAs(subName) {
                        // The 2dp gap separates the subtitle from the title inside the packed
                        // chain.
                        top.linkTo(title.bottom, 2.dp)
                        start.linkTo(image.end, 16.dp)
                        end.linkTo(icCloud.start, 16.dp)
                        width = Dimension.fillToConstraints
                        height = Dimension.wrapContent
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // TextOverflow.Ellipsis still applies if the manual estimate lets text through
                // that is too wide.
                Text(
                    modifier = Modifier.alpha(0.7f),
                    text = chapter,
                    fontSize = fontSize,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                )
                // The badge and its 4dp spacer appear only when the count is above 1, the same
                // condition used for maxLineWidth.
                if ((duplicateCount ?: 1) > 1) {
                    Spacer(modifier = Modifier.width(4.dp))
                    DuplicateNumber(
                        Modifier,
                        duplicateCount ?: 1
                    )
                }
            }
            // The trailing icon is anchored 16dp from the end. The title and subtitle end 16dp
            // before its start.
            Image(
                modifier = Modifier.constrainAs(icCloud) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end, 16.dp)
                },
                painter = painterResource(id = R.drawable.ic_shows_more),
                contentDescription = null
            )
        }
        // The notice appears only when isGrant is explicitly false. It sits outside the
        // ConstraintLayout, so the 0.1 alpha does not fade it.
        if (isGrant == false) {
            Text(
                text = stringResource(R.string.actions_after_permission_granted),
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(
                    color = colorResource(id = R.color.color_text_default_common),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Center,
                    lineHeight = 16.sp
                )
            )
        }
    }


}

@Composable
fun DuplicateNumber(
    modifier: Modifier,
    duplicatedNumber: Int
) {
    // The pill has an 18dp corner radius and 8dp horizontal padding, and its size wraps the icon
    // and the number.
    Row(
        modifier = modifier

            .wrapContentSize()
            .background(colorResource(id = R.color.color_player_overlay), RoundedCornerShape(18.dp))
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The duplication icon is drawn at a fixed 16dp by 8dp.
        Image(
            painter = painterResource(id = R.drawable.ic_pak_duplication),
            contentDescription = null,
            modifier = Modifier
                .width(16.dp)
                .height(8.dp)
        )
        Spacer(modifier = Modifier.width(4.dp))
        // Turning off font padding and centering the line height keeps the 11sp number aligned
        // with the 8dp-tall icon.
        Text(
            text = duplicatedNumber.toString(),
            modifier = Modifier.wrapContentHeight(),
            color = colorResource(id = R.color.color_text_default_common),
            style = TextStyle(
                lineHeightStyle = LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.None
                ),
                fontSize = 11.sp,
                textAlign = TextAlign.Center,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )
    }
}
