/*
 * Hosts the survey sheet by handing the ViewModel, the sheet state and a caller-supplied coroutine
 * scope to showScreen. That call is made each time this composable runs, and no scope or state is
 * created here.
 */
package app.questionnaire.sheet

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import jp.zenraren.android.player.questionnaire_bottom_sheet.SurveyBottomSheetScreenViewModel
import jp.zenraren.android.player.questionnaire_bottom_sheet.showScreen
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SheetHostLambda(
    viewModel: SurveyBottomSheetScreenViewModel,
    sheetState: ModalBottomSheetState,
    scope: CoroutineScope
) {
    showScreen(
        viewModel = viewModel,
        sheetState = sheetState,
        scope = scope
    )
}
