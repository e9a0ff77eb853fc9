/*
 * Top-bar navigation icon button. Clicking it calls onClick, accessibility services read
 * description, and its icon comes from a shared content lambda.
 */
package app.player.ui

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

class TopBarNavButton(val onClick: () -> Unit, val description: String) {
    @Composable
    operator fun invoke() {
        IconButton(
            onClick = onClick,
            modifier = Modifier.semantics { contentDescription = description },
            content = TopAppBarLambdas.arrowBackIconLambda7
        )
    }
}
