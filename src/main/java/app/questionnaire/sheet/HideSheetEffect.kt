/*
 * Suspends while the modal bottom sheet animates to its hidden state by calling hide().
 */
package app.questionnaire.sheet

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
suspend fun HideSheetEffect(sheetState: ModalBottomSheetState) {
    sheetState.hide()
}
