/*
 * Fills the modal sheet's column with SheetContent. It passes the title, scroll state and
 * completion callback through, and wraps the close action in a remembered lambda.
 */
package app.questionnaire.sheet

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import jp.zenraren.android.player.questionnaire_bottom_sheet.SheetContent

@Composable
fun ColumnScope.ModalLayoutContentLambda(
    title: String,
    scrollState: ScrollState,
    onDismiss: ViewModelCloseAction,
    content: ActionLambda
) {
    // 닫기 콜백이 바뀌지 않는 한 재구성 사이에 같은 람다를 유지한다.
    val dismissCallback = remember(onDismiss) { { onDismiss() } }
    // Gets the remembered plain lambda rather than the ViewModelCloseAction object, and is sized
    // to fill the whole sheet.
    SheetContent(
        modifier = Modifier.fillMaxSize(),
        title = title,
        scrollState = scrollState,
        onDismiss = dismissCallback,
        content = content
    )
}
