/*
 * Suspends while the modal bottom sheet animates to its shown state by calling show().
 */
package app.questionnaire.sheet

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
suspend fun ShowSheetEffect(sheetState: ModalBottomSheetState) {
    sheetState.show()
}
