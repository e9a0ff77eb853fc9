/*
 * Lays out one list row for a rights video, with a text column on the left and a caller-supplied
 * button slot on the right, placed by a ConstraintLayout. The whole row takes taps and long
 * presses. The small outlined chip beside the artist name has its own click, which runs
 * rightsSecondButton. The row is at least 72dp tall, and the same height fixes the button slot, so
 * the slot stays centred as the text grows.
 */
package app.player.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Chip
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.ui.callbacks.ContentsActionLambda
import jp.zenraren.android.player.R
import ui.compose.EmptyAction2
import ui.compose.OtherStoreBoundAction

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
internal fun RightsVideoRowListItem(
    title: String,
    artistName: String,
    isPlaying: Boolean,
    contentsType: String,
    imageUrl: String?,
    onClick: ContentsActionLambda,
    onLongClick: EmptyAction2,
    rightsSecondButton: OtherStoreBoundAction?,
    modifier: Modifier = Modifier,
    rightButton: @Composable (Modifier) -> Unit,
) {
    // Sets both the row's minimum height and the button slot's fixed height, so changing it moves
    // both together.
    val minHeight: Dp = 72.dp
    // combinedClickable comes before the size modifiers, so the tap area is the full-width row,
    // including the button slot. Taps on the chip, or on any clickable child, are taken by that
    // child instead.
    ConstraintLayout(
        modifier = modifier
            .combinedClickable(
                onLongClick = onLongClick,
                onClick = onClick,
            )
            .fillMaxWidth()
            .defaultMinSize(minHeight = minHeight),
    ) {
        // The column's end is anchored to the button slot's start, so the two refs depend on each
        // other's placement.
        val (texts, button) = createRefs()
        // The title sits above a row that holds the artist name and the content-type chip. The
        // artist name turns primary-coloured while isPlaying is true and is cut to two lines with
        // an ellipsis. A weighted spacer takes the row's spare width, so the chip follows it at
        // the end. The chip's click does nothing when rightsSecondButton is null.
        Column(
            modifier = Modifier.constrainAs(texts) {
                start.linkTo(parent.start)
                end.linkTo(button.start)
                top.linkTo(parent.top)
                // Linking both top and bottom to the parent centres the column when the row is
                // taller than the text.
                bottom.linkTo(parent.bottom)
                // The column spans exactly the space from the row start to the button slot, so
                // long titles wrap instead of running under the button.
                width = Dimension.fillToConstraints
            },
            content = {
                Text(
                    modifier = Modifier
                        .padding(bottom = 4.dp),
                    text = title,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    color = colorResource(id = R.color.text),
                )
                Row(
                    modifier = Modifier.wrapContentWidth(),
                    content = {
                        Text(
                            modifier = Modifier,
                            text = artistName,
                            fontSize = 11.sp,
                            lineHeight = 16.sp,
                            color = if (isPlaying) colorResource(id = R.color.primary_color) else colorResource(id = R.color.text),
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                        )
                        Spacer(
                            modifier = Modifier.weight(1f),
                        )
                        Chip(
                            modifier = Modifier,
                            colors = androidx.compose.material.ChipDefaults.chipColors(
                                backgroundColor = Color.Transparent,
                            ),
                            border =
                                BorderStroke(width = 1.dp, color = Color(0xFFBCC0C5)),
                            onClick = { rightsSecondButton?.invoke() },
                            content = {
                                Text(
                                    contentsType,
                                    fontSize = 11.sp,
                                    color = colorResource(id = R.color.text),
                                    modifier = Modifier
                                        .wrapContentHeight(Alignment.CenterVertically)
                                        .wrapContentWidth()
                                        .padding(
                                            horizontal = 16.dp,
                                            vertical = 2.dp,
                                        ),
                                )
                            },
                        )
                    },
                )
            },
            verticalArrangement = Arrangement.Center,
        )
        // The slot is pinned to the row's end and centred vertically, with a fixed 72dp height.
        // rightButton gets a plain Modifier, so the box decides where it sits.
        Box(
            modifier = Modifier
                .constrainAs(button) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .height(height = minHeight)
                .wrapContentHeight(align = Alignment.CenterVertically),
            contentAlignment = Alignment.Center,
            content = {
                rightButton(Modifier)
            },
        )
    }
}
