/*
 * Sheet state-change callback for the start-guide fragment: when the new value is Hidden, it
 * launches HideSheetContinuation with the survey view model in that view model's scope.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.compose.material.ModalBottomSheetValue
import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.questionnaire_bottom_sheet.HideSheetContinuation
import kotlinx.coroutines.launch

/**
 * BottomSheetの隠れた状態のリスナー
 */
internal class BottomSheetHiddenListener(
    private val fragment: PakStartGuideFragment
) : (ModalBottomSheetValue) -> Boolean {
    override fun invoke(newValue: ModalBottomSheetValue): Boolean {
        if (newValue == ModalBottomSheetValue.Hidden) {
            val viewModel = fragment.surveyViewModel
            viewModel.viewModelScope.launch {
                HideSheetContinuation(viewModel)
            }
        }
        // True is returned for every value, Hidden included, so the change is always accepted and
        // the launch above runs alongside it.
        return true
    }
}
