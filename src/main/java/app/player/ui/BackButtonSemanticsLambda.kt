/*
 * Draws an icon button with the back-arrow content from TopAppBarLambdas, runs backClick on tap,
 * and gives accessibility services contentDescription through a semantics modifier.
 */
package app.player.ui

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

class BackButtonSemanticsLambda(
    val flags: Int,
    val backClick: () -> Unit,
    val contentDescription: String
) {
    @Composable
    operator fun invoke() {
        // Semantics block is remembered per content description
        val description = contentDescription
        // Because remember is keyed on the text, the same Modifier is reused across recompositions
        // until the description changes.
        val properties = remember(description) { Modifier.semantics { contentDescription = description } }
        IconButton(
            onClick = backClick,
            modifier = properties,
            content = TopAppBarLambdas.arrowBackIconLambda4
        )
    }
}
