/*
 * Passes the title, scroll state, sheet state, close action and completion callback unchanged to
 * ScreenContent, and adds no state or layout of its own.
 */
package app.questionnaire.sheet

import androidx.compose.foundation.ScrollState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import jp.zenraren.android.player.questionnaire_bottom_sheet.ScreenContent

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SheetBodyLambda(
    title: String,
    scrollState: ScrollState,
    sheetState: ModalBottomSheetState,
    onDismiss: ViewModelCloseAction,
    content: ActionLambda
) {
    // Unlike SheetContentLambda, this path also hands the ModalBottomSheetState on to its callee.
    ScreenContent(
        title = title,
        scrollState = scrollState,
        sheetState = sheetState,
        onDismiss = onDismiss,
        content = content
    )
}
