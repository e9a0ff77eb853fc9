/*
 * Builds app bars from a Material Surface. CustomTopAppBar fixes the shape and padding, then
 * delegates to CustomAppBar. CustomAppBar paints the background, content colour, elevation and
 * shape, and places the row content inside it.
 */
package app.player.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Surface
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A fixed 12 dp width, written as 16 minus 4.
 */
val AppBarTitleModifier = Modifier.width(16.dp - 4.dp)
val AppBarHeight: Dp = 56.dp
@Composable fun CustomAppBar(
    backgroundColor: Color,
    contentColor: Color,
    elevation: Dp,
    padding: PaddingValues,
    shape: Shape,
    modifier: Modifier,
    content: @Composable RowScope.() -> Unit
) {
    Surface(
        modifier = modifier,
        color = backgroundColor,
        contentColor = contentColor,
        elevation = elevation,
        shape = shape
    ) {
        // CustomAppBarContent returns a composable, and the trailing () invokes it at once inside
        // the Surface.
        CustomAppBarContent(padding = padding, content = content, `$changed` = 0)()
    }
}

/**
 * When contentColor is omitted, it is derived from backgroundColor through contentColorFor.
 */
@Composable fun CustomTopAppBar(
    title: @Composable () -> Unit,
    modifier: Modifier,
    navigationIcon: @Composable (() -> Unit),
    actions: @Composable (RowScope.() -> Unit),
    backgroundColor: Color,
    contentColor: Color = contentColorFor(backgroundColor),
    elevation: Dp
) {
    // A top bar always gets a rectangular shape and the default Material content padding.
    CustomAppBar(
        modifier = modifier,
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        elevation = elevation,
        shape = RectangleShape,
        padding = AppBarDefaults.ContentPadding
    ) {
        // The value returned by CustomTopAppBarRowContent is applied to this RowScope, so the
        // navigation icon, title and actions lay out in the bar's row.
        CustomTopAppBarRowContent(navigationIcon, 0, title, actions)(this)
    }
}
