/*
 * Renders the survey bottom sheet from the view model's state and keeps the Material sheet's
 * visibility in step with it. SurveyBottomSheetScreen collects the state. A Show value opens the
 * sheet and composes the content with its URL; any other value hides the sheet and composes
 * nothing. SheetContent stacks a top bar over a WebView that loads the URL. The bar's right button
 * leads to completedSurvey, and the web client's callback leads to hide.
 */
package jp.zenraren.android.player.questionnaire_bottom_sheet

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.player.ui.ZenraRenTheme
import app.player.ui.BothEndsTextButtonAndTopAppBar
import app.player.ui.WebView
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.AppEnvironment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import webview.SurveyWebViewClient

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SurveyBottomSheetScreen(
    viewModel: SurveyBottomSheetScreenViewModel,
    state: ModalBottomSheetState,
    coroutineScope: CoroutineScope,
) {
    val currentState by viewModel.state.collectAsState()

    // The effect is keyed on the state, so it restarts only when a different value arrives. The
    // StateFlow drops an equal Show with the same URL, so that neither reopens the sheet nor
    // restarts the effect.
    LaunchedEffect(currentState) {
        when(currentState) {
            is BottomSheetState.Show -> {
                state.show()
            }
            else -> {
                // The hide runs in the caller's scope, not the effect's, so a later state change
                // that cancels this effect does not cancel the hide. The isVisible check skips the
                // call when the sheet is already closed.
                coroutineScope.launch {
                    if (state.isVisible) {
                        state.hide()
                    }
                }
            }
        }
    }
    // The state is read through a local val because a delegated property cannot be smart-cast to
    // Show.
    when(val currentSate = currentState) {
        is BottomSheetState.Show -> {
            SurveyBottomSheetScreenContent(
                url = currentSate.url,
                scrollState = rememberScrollState(),
                state = state,
                onClose = viewModel::hide,
                onCompleted = viewModel::completedSurvey
            )
        }
        else -> {}
    }

}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SurveyBottomSheetScreenContent(
    url: String,
    scrollState: ScrollState,
    state: ModalBottomSheetState,
    onClose: () -> Unit,
    onCompleted: () -> Unit,
) {
    ZenraRenTheme(false) {

        ModalBottomSheetLayout(
            sheetState = state,
            sheetElevation = 0.dp,
            sheetShape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),

            sheetContent = {
                if (state.currentValue != ModalBottomSheetValue.Hidden) {
                    // This is reached only while the sheet's current value is not Hidden, so the
                    // WebView is not composed for a sheet that has settled closed.
                    SheetContent(
                        modifier = Modifier,
                        url = url,
                        scrollState = scrollState,
                        onClose = onClose,
                        onCompleted = onCompleted
                    )
                }
            },
            content = {}
        )

    }
}

@Composable
fun SheetContent(
    modifier: Modifier,
    url: String,
    scrollState: ScrollState,
    onClose: () -> Unit,
    onCompleted: () -> Unit,
) {
    val context = LocalContext.current
    val appEnvironment = AppEnvironment.fromContext(context)
    // The client's callback goes to onClose, which the screen maps to hide. It closes the sheet
    // without emitting Completed.
    val webViewClient = SurveyWebViewClient({ onClose() }, appEnvironment)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Only the right button acts. Its click goes to onCompleted, which hides the sheet and
        // emits Completed through the view model.
        BothEndsTextButtonAndTopAppBar(
            title = stringResource(id = R.string.questionnaire_bottom_sheet_title),
            leftText = null,
            rightText = stringResource(id = R.string.questionnaire_bottom_sheet_cancel_button),
            onLeftClick = {},
            onRightClick = { onCompleted() }
        )

        WebView(Modifier, url, scrollState, webViewClient)
    }
}
