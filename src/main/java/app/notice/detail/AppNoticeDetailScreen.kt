/*
 * Shows one app notice. AppNoticeDetailScreen collects the view model's notice state and places
 * the content in a Scaffold with a back-and-title bar. AppNoticeDetailScreenContent lays out a
 * scrolling column: the title, the start date, and the body text passed to clickableUrlText. It
 * adds bottom space when the mini player is shown.
 */
package app.notice.detail

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.player.ui.ZenraRenTheme
import app.player.ui.BackAndTitleTopAppBar
import app.player.ui.clickableUrlText
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.AppNotice
import jp.zenraren.android.player.ui.fragment.AppNoticeDetailNavigateUp
import java.text.SimpleDateFormat
import java.util.Locale

@Composable
internal fun AppNoticeDetailScreen(
    viewModel: AppNoticeDetailViewModel,
    isShowMiniPlayer: State<Boolean>,
    appNoticeDetailNavigateUp: AppNoticeDetailNavigateUp
) {
    // collectAsState recomposes the screen whenever noticeState emits a new notice.
    val appNotice = viewModel.noticeState.collectAsState()
    ZenraRenTheme(false) {
        Scaffold(
            topBar = {
                BackAndTitleTopAppBar("", appNoticeDetailNavigateUp)
            },
            backgroundColor = if (isSystemInDarkTheme()) {
                colorResource(R.color.ref_color_background_dark)
            } else {
                colorResource(R.color.ref_color_background_light)
            },
            content = {
                AppNoticeDetailScreenContent(it, isShowMiniPlayer.value, appNotice.value)
            }
        )
    }
}

@Composable
fun AppNoticeDetailScreenContent(
    innerPadding: PaddingValues,
    isShowMiniPlayer: Boolean,
    appNotice: AppNotice
) {
    // Because padding comes after verticalScroll, the Scaffold's inner padding is part of the
    // scrolled content rather than a fixed inset.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(innerPadding)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(appNotice.title, color = colorResource(R.color.color_on_background), fontSize = 20.sp)
            Spacer(modifier = Modifier.height(8.dp))
            // A new formatter is built on each composition and prints the start date as
            // year/month/day.
            val df = SimpleDateFormat("yyyy/MM/dd", Locale.JAPAN)
            // Alpha 0.7 shows the date dimmer than the title.
            Text(df.format(appNotice.startDatetime), modifier = Modifier.alpha(0.7f), color = colorResource(R.color.color_on_background), fontSize = 14.sp)
        }
        clickableUrlText(appNotice.text, TextStyle(color = colorResource(R.color.color_on_background), fontSize = 16.sp), Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
        if (isShowMiniPlayer) {
            // The extra 70dp lets the end of the text scroll above the mini player.
            Spacer(modifier = Modifier.height(70.dp))
        }
    }

}
