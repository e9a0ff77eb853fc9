/*
 * Callback object for closing the sheet. Each invoke starts CompletedSurveyContinuation in the
 * ViewModel's scope and returns at once, so the work is cancelled only when that ViewModel is
 * cleared.
 */
package app.questionnaire.sheet

import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.questionnaire_bottom_sheet.CompletedSurveyContinuation
import jp.zenraren.android.player.questionnaire_bottom_sheet.SurveyBottomSheetScreenViewModel
import kotlinx.coroutines.launch

/**
 * 시트를 닫을 때 ViewModel의 코루틴 스코프에서 후속 작업을 시작하는 콜백이다.
 */
class ViewModelCloseAction(
    private val viewModel: SurveyBottomSheetScreenViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            CompletedSurveyContinuation(viewModel)
        }
    }
}
