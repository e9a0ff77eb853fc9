package app.player.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A top app bar with a back button on the left and a menu button on the right.
 * @param elevation The elevation of this app bar.
 * @param backgroundColor The theme-specific background color.
 * @param onBackPressed Function that will be invoked when user presses back button at left.
 * @param onMenuPressed Function that will be invoked when user presses menu button at right.
 */
@Composable
fun BackAndMenuTopAppBar(
    elevation: Dp = 0.dp,
    backgroundColor: Color = MaterialTheme.colors.surface,
    onBackPressed: () -> Unit,
    onMenuPressed: () -> Unit
) {
    // Every bar built with resourceIdForTag uses the same three tag names, so a test can find the
    // title and both buttons by one set of ids whichever variant a screen shows.
    val testTagTitle = resourceIdForTag("text_title")
    val testTagLeftButton = resourceIdForTag("button_left")
    val testTagRightButton = resourceIdForTag("button_right")

    TopAppBar(
        title = { TopBarTitle(title = testTagTitle)() },
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp),
        navigationIcon = { BackButtonSemanticsLambda(0, onBackPressed, testTagLeftButton)() },
        actions = { MenuButtonRowLambda(0, onMenuPressed, testTagRightButton)() },
        backgroundColor = backgroundColor,
        elevation = elevation
    )
}

/**
 * A top app bar with a back button on the left, a title and a search button on the right.
 * @param title The title of this top app bar.
 * @param elevation The elevation of this app bar.
 * @param backgroundColor The theme-specific background color.
 * @param onBackPressed Function that will be invoked when user presses back button at left.
 * @param onSearchPressed Function that will be invoked when user presses search button at right.
 */
@Composable
fun BackAndSearchTopAppBar(
    title: String,
    elevation: Dp = 0.dp,
    backgroundColor: Color = MaterialTheme.colors.surface,
    onBackPressed: () -> Unit,
    onSearchPressed: () -> Unit
) {
    val testTagTitle = resourceIdForTag("text_title")
    val testTagLeftButton = resourceIdForTag("button_left")
    val testTagRightButton = resourceIdForTag("button_right")

    TopAppBar(
       title = { BackAndSearchTitleText(testTagTitle, title, 0)() },
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp),
        navigationIcon = { BackAndSearchNavIconLambda(0, onBackPressed, testTagLeftButton)() },
        actions = { RowNavButtonLambda(0, onSearchPressed, testTagRightButton)() },
        backgroundColor = backgroundColor,
        elevation = elevation
    )
}

/**
 * A bar with a back arrow and an optional one-line bold title, always on the surface colour with
 * no elevation.
 */
@Composable
fun BackAndTitleTopAppBar(
    title: String?,
    onBackPressed: () -> Unit
) {
    TopAppBar(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp),
        backgroundColor = MaterialTheme.colors.surface,
        elevation = 0.dp,
        content = {
            Box(Modifier.height(22.dp)) {
                // Box stacks its children instead of laying them out in a row. The title below is
                // centred across the full bar width, not the space after the icon, and is drawn
                // over the icon.
                IconButton(
                    onClick = onBackPressed,
                    content = {
                        Icon(
                            imageVector = Icons.Filled.ArrowBack,
                            contentDescription = "Back",
                            tint = MaterialTheme.colors.onSurface
                        )
                    })
                // A null or empty title shows no text at all; only the back button remains.
                if (!title.isNullOrEmpty()) {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = title,
                        color = MaterialTheme.colors.onSurface,
                        textAlign = TextAlign.Center,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1
                    )
                }
            }
        }
    )
}


/**
 * A top app bar with a left text button of bold center aligned title and a right text button
 * @param title The title of this top app bar.
 * @param leftText Text on the left of the title, when null it's hidden.
 * @param rightText Text on the right of the title, when null it's hidden.
 * @param elevation The elevation of this app bar.
 * @param onLeftClick Function that will be invoked when user presses the text button at left.
 * @param onRightClick Function that will be invoked when user presses the text button at right.
 */
@Composable
fun BothEndsTextButtonAndTopAppBar(
    title: String,
    leftText: String?,
    rightText: String?,
    elevation: Dp = 0.dp,
    onLeftClick: () -> Unit,
    onRightClick: () -> Unit = { },
) {
    // The tags are built before the slots so that each slot's semantics block captures the same
    // value.
    val testTagTitle = resourceIdForTag("text_title")
    val testTagLeftButton = resourceIdForTag("button_left")
    val testTagRightButton = resourceIdForTag("button_right")

    CustomTopAppBar(
        backgroundColor = MaterialTheme.colors.surface,
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 64.dp),

        navigationIcon = {
            if (leftText != null) {
                // The interaction source is remembered inside the null check, so it is dropped
                // when leftText becomes null and a new one is created when the text returns. It is
                // passed with a null indication, so a tap shows no ripple.
                val interactionSource = remember { MutableInteractionSource() }
                // Padding comes before clickable in the chain, so the 16dp start margin and the
                // 8dp top and bottom margins are not tappable. Only the inner area reacts to a tap
                // and carries the left button test tag.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(start = 16.dp, top = 8.dp, bottom = 8.dp)
                        .semantics(properties = ResourceTestTagSemantics(tag = testTagLeftButton))
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                        ) { onLeftClick.invoke() }
                ) {
                    Text(
                        modifier = Modifier.align(alignment = Alignment.CenterStart),
                        text = leftText,
                        fontSize = 14.sp,
                        color = MaterialTheme.colors.onSurface,
                        textAlign = TextAlign.Center,
                        style = TextStyle(letterSpacing = 0.sp)
                    )
                }
            }
        },
        title = {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics(properties = ResourceTestTagSemantics(tag = testTagTitle)),
                text = title,
                fontSize = 16.sp,
                color = MaterialTheme.colors.onSurface,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        },
        actions = {
            if (rightText != null) {
                // Same rules as the left button: the source lives only while rightText is
                // non-null, and a tap shows no ripple.
                val interactionSource = remember { MutableInteractionSource() }
                // The 16dp end margin and the 8dp top and bottom margins sit outside the clickable
                // area. If rightText is set but onRightClick is left at its default, a tap does
                // nothing.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(end = 16.dp, top = 8.dp, bottom = 8.dp)
                        .semantics(properties = ResourceTestTagSemantics(tag = testTagRightButton))
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                        ) { onRightClick.invoke() }
                ) {
                    Text(
                        modifier = Modifier.align(alignment = Alignment.CenterEnd),
                        text = rightText,
                        fontSize = 14.sp,
                        color = MaterialTheme.colors.onSurface,
                        textAlign = TextAlign.Center,
                        style = TextStyle(letterSpacing = 0.sp),
                    )
                }
            }
        },
        elevation = elevation,
    )
}


/**
 * A bar with a close button and a centred bold title. The elevation can be set by the caller.
 */
@Composable
fun CloseAndTitleTopAppBar(
    title: String,
    elevation: Dp = 0.dp,
    onClosePressed: () -> Unit,
) {
    TopAppBar(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp),
        backgroundColor = MaterialTheme.colors.surface,
        elevation = elevation,
        content = {
            Box(Modifier.height(22.dp)) {
                // As in BackAndTitleTopAppBar, the title is laid over the close button in the same
                // Box, so it is centred on the whole bar width.
                IconButton(
                    onClick = { onClosePressed() },
                    content = {
                        Icon(
                            imageVector = Icons.Filled.Close,
                            contentDescription = "Close",
                            tint = MaterialTheme.colors.onSurface
                        )
                    })
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = title,
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Center,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    )
}


/**
 * A bar with only a start-aligned bold title. A null title becomes an empty string, so the 64dp
 * bar is still drawn.
 */
@Composable
fun TitleTopAppBar(title: String?, elevation: Dp = 0.dp) {
    TopAppBar(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp),
        backgroundColor = MaterialTheme.colors.surface,
        elevation = elevation,
        content = {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = title.orEmpty(),
                fontSize = 16.sp,
                color = MaterialTheme.colors.onSurface,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start
            )
        }
    )
}


/**
 * Top app bar of the download screen.
 */
@Composable
fun DownloadScreenTopAppBar(
    titleStr: String,
    subTitleStr: String?,
    onClickBack: () -> Unit,
    onClickHelp: () -> Unit,
    titleTag: String = "titleTag",
    leftButtonTag: String = "leftButtonTag",
    rightButtonTag: String = "rightButtonTag"
) {
    // The default tags are plain strings, not ids from resourceIdForTag, so tests on this screen
    // match whatever the caller passes. Elevation is fixed at 0dp.
    TopAppBar(
        title = {
            Column {
                TopBarTitleContent(title = titleTag, text = titleStr)()
                if (!subTitleStr.isNullOrEmpty()) {
                    Text(
                        text = subTitleStr,
                        style = MaterialTheme.typography.caption,
                        color = MaterialTheme.colors.onSurface,
                        maxLines = 1
                    )
                }
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp),
        navigationIcon = { TopBarNavButton(onClickBack, leftButtonTag)() },
        actions = { with(TopBarActionButton(onClickHelp, rightButtonTag)) { invoke() } },
        backgroundColor = MaterialTheme.colors.surface,
        elevation = 0.dp
    )
}
