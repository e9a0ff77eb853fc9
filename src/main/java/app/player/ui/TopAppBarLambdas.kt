/*
 * Holds fixed composable lambdas that each draw either one top app bar icon or a whole top app bar
 * with hard-coded text, zero elevation and empty click handlers. Every icon takes its tint from
 * MaterialTheme.colors.onSurface, so it follows the theme that is active where the lambda is
 * invoked. Because the lambdas are vals in an object, each one is created once and shared by every
 * caller.
 */
package app.player.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object TopAppBarLambdas {
    /**
     * Lambdas 1, 2, 4 and 7 differ only in contentDescription, which changes what accessibility
     * services read aloud.
     */
    val arrowBackIconLambda1: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowBack, contentDescription = "Back", tint = MaterialTheme.colors.onSurface)
    }

    val arrowBackIconLambda2: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowBack, contentDescription = "Arrow Back", tint = MaterialTheme.colors.onSurface)
    }

    /**
     * The 20.dp horizontal padding adds 40.dp of total width compared with the unpadded back arrow
     * icons.
     */
    val searchIconLambda3: @Composable () -> Unit = {
        Icon(Icons.Default.Search, contentDescription = "Search", modifier = Modifier.padding(horizontal = 20.dp), tint = MaterialTheme.colors.onSurface)
    }

    val arrowBackIconLambda4: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowBack, contentDescription = "Arrow Back", tint = MaterialTheme.colors.onSurface)
    }

    val moreVertIconLambda5: @Composable () -> Unit = {
        Icon(Icons.Default.MoreVert, contentDescription = "More Vert", modifier = Modifier.padding(horizontal = 20.dp), tint = MaterialTheme.colors.onSurface)
    }

    val closeIconLambda6: @Composable () -> Unit = {
        Icon(Icons.Default.Close, contentDescription = "Close", modifier = Modifier.padding(horizontal = 20.dp), tint = MaterialTheme.colors.onSurface)
    }

    val arrowBackIconLambda7: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowBack, contentDescription = "Arrow Back", tint = MaterialTheme.colors.onSurface)
    }

    /**
     * Stacks a drawable-based search icon above a 12.sp caption, aligned top-start. It uses a
     * painter resource instead of the Material vector, so R.drawable.icon_regular_search must
     * exist.
     */
    val searchIconColumnLambda8: @Composable () -> Unit = {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Icon(painterResource(R.drawable.icon_regular_search), contentDescription = "Search", modifier = Modifier.padding(horizontal = 20.dp), tint = MaterialTheme.colors.onSurface)
            Text("困ったとき", fontSize = 12.sp)
        }
    }

    /**
     * The empty trailing lambda is passed as the last argument, so the bar's action does nothing.
     */
    val topAppBarTitleLambda9: @Composable () -> Unit = { BackAndTitleTopAppBar("title") {} }

    val topAppBarTitleLambda10: @Composable () -> Unit = {
        BackAndSearchTopAppBar(
            title = "title",
            elevation = 0.dp,
            onBackPressed = {},
            onSearchPressed = {}
        )
    }

    val topAppBarTitleLambda11: @Composable () -> Unit = { CloseAndTitleTopAppBar("title", 0.dp) {} }

    val topAppBarTitleLambda12: @Composable () -> Unit = { TitleTopAppBar("title", 0.dp) }

    /**
     * Both button labels come from string resources and follow the device locale, while the title
     * stays fixed.
     */
    val topAppBarTitleSubtitleLambda13: @Composable () -> Unit = {
        BothEndsTextButtonAndTopAppBar(
            title = "title",
            leftText = stringResource(R.string.cancel),
            rightText = stringResource(R.string.ok),
            elevation = 0.dp,
            onLeftClick = {},
            onRightClick = {}
        )
    }

    /**
     * Both callbacks are empty, so tapping back or help has no effect.
     */
    val emailTextLambda14: @Composable () -> Unit = {
        DownloadScreenTopAppBar(
            titleStr = "サンプル",
            subTitleStr = "sample@mail.example",
            onClickBack = {},
            onClickHelp = {}
        )
    }
}
