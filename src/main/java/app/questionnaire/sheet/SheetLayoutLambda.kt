/*
 * Builds the modal bottom sheet layout. The sheet shows ModalLayoutContentLambda, its open or
 * closed position follows the given ModalBottomSheetState, and the screen behind the sheet draws
 * nothing.
 */
package app.questionnaire.sheet

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SheetLayoutLambda(
    sheetState: ModalBottomSheetState,
    title: String,
    scrollState: ScrollState,
    onDismiss: ViewModelCloseAction,
    content: ActionLambda
) {
    // Only the top corners are rounded, by 10 dp, and the bottom corners stay square.
    val shapes = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
    // The layout fills the screen, and the 4 dp sheetElevation sets the sheet's shadow above the
    // empty background content.
    ModalBottomSheetLayout(
        sheetContent = {
            ModalLayoutContentLambda(
                title = title,
                scrollState = scrollState,
                onDismiss = onDismiss,
                content = content
            )
        },
        modifier = Modifier.fillMaxSize(),
        sheetState = sheetState,
        sheetShape = shapes,
        sheetElevation = 4.dp,
        content = SurveyComposables.contentLambda
    )
}
