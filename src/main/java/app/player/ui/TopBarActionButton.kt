/*
 * Icon button for a top bar's row of actions. Clicking it calls onClick, screen readers announce
 * description, and the icon is drawn by a shared content lambda.
 */
package app.player.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

class TopBarActionButton(val onClick: () -> Unit, val description: String) {
    @Composable
    operator fun RowScope.invoke() {
        IconButton(
            onClick = onClick,
            modifier = Modifier.semantics { contentDescription = description },
            content = TopAppBarLambdas.searchIconColumnLambda8
        )
    }
}
