/*
 * Adapts its parameters to SheetContent's names: title goes in as url, onDismiss as onClose, and
 * the ActionLambda as onCompleted, while the caller's modifier is passed unchanged.
 */
package app.questionnaire.sheet

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.zenraren.android.player.questionnaire_bottom_sheet.SheetContent

@Composable
fun SheetContentLambda(
    modifier: Modifier,
    title: String,
    scrollState: ScrollState,
    onDismiss: () -> Unit,
    content: ActionLambda
) {
    SheetContent(
        modifier = modifier,
        url = title,
        scrollState = scrollState,
        onClose = onDismiss,
        onCompleted = content
    )
}
