/*
 * Reads uiState once per call and launches exactly one coroutine in the given scope. It then
 * returns without waiting for the animation to finish.
 */
package app.questionnaire.sheet

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.State
import jp.zenraren.android.player.questionnaire_bottom_sheet.BottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// 화면 상태가 Show이면 시트를 펼치고, 그 밖의 상태이면 시트를 닫는다.
@OptIn(ExperimentalMaterialApi::class)
fun SheetVisibilityEffect(
    scope: CoroutineScope,
    uiState: State<BottomSheetState>,
    sheetState: ModalBottomSheetState
) {
    // Any state that is not BottomSheetState.Show, whatever its subtype, leads to the hide branch.
    if (uiState.value is BottomSheetState.Show) {
        scope.launch {
            ShowSheetEffect(sheetState)
        }
    } else {
        scope.launch {
            HideSheetEffect(sheetState)
        }
    }
}
