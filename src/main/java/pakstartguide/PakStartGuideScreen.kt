/*
 * Builds the PAK start-guide screen. PakStartGuideScreen wraps ScreenLambda in ZenraRenTheme.
 * ScreenLambda's Scaffold shows a top bar and, in its body, PakStartGuideScreenContent. That
 * content is a centred column holding the logo, a rounded start button and a grey note. The
 * button's click comes from the caller, and its label comes from PakStartGuideSingletons.
 */
package pakstartguide

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.fragment.DownloadMusic
import jp.zenraren.android.player.ui.fragment.PermissionRequest
import app.player.ui.ZenraRenTheme

/**
 * onBackClick and onDeleteClick become the top bar's back and help actions, and viewModel's
 * onClickStart handles the start button.
 */
@Composable
fun PakStartGuideScreen(
    viewModel: GuideViewModel,
    modifier: Modifier,
    onBackClick: DownloadMusic,
    onDeleteClick: PermissionRequest,
) {
    ZenraRenTheme(false) {
        ScreenLambda(
            retryAction = onBackClick,
            permissionAction = onDeleteClick,
            emptyAction = Modifier.Companion,
            factory = viewModel
        )
    }
}

@Composable
fun PakStartGuideScreenContent(
    modifier: Modifier = Modifier.Companion,
    paddingValues: PaddingValues,
    onClick: () -> Unit
) {
    // Padding comes first, so the column fills the width that remains after the Scaffold inset and
    // takes only the height its children need.
    Column(
        modifier = modifier
            .padding(paddingValues = paddingValues)
            .wrapContentHeight()
            .fillMaxWidth(1.0f),
        horizontalAlignment = Alignment.Companion.CenterHorizontally
    ) {
        // The logo sits 100 dp below the top in a fixed 240 by 64 dp box, with no accessibility
        // description.
        Image(
            painter = painterResource(R.drawable.img_zenraren_logo),
            contentDescription = null,
            modifier = Modifier.Companion
                .padding(top = 100.dp)
                .height(64.dp)
                .width(240.dp)
        )
        // At 64 dp tall, a 40 dp corner radius is more than half the height, so the ends are fully
        // round. Main fills both the background and content colours, and LightGray is the disabled
        // content colour. The label stays white because ButtonLabelLambda sets its own colour.
        Button(
            onClick = onClick,
            modifier = Modifier.Companion
                .padding(start = 16.dp, top = 40.dp, end = 16.dp)
                .height(64.dp)
                .fillMaxWidth(1.0f),
            shape = RoundedCornerShape(40.dp),
            colors = ButtonDefaults.textButtonColors(
                colorResource(R.color.Main),
                colorResource(R.color.Main),
                Color.Companion.LightGray
            ),
            content = PakStartGuideSingletons.buttonLabelLambda
        )
        // Secondary line in main_font_gray at 14 sp, inset 16 dp at the sides and 24 dp
        // vertically.
        Text(
            text = stringResource(R.string.PAK_init_guide_sub),
            modifier = Modifier.Companion.padding(horizontal = 16.dp, vertical = 24.dp),
            color = colorResource(R.color.main_font_gray),
            fontSize = 14.sp
        )
    }
}
