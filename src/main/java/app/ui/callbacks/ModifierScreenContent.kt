/*
 * Composable that draws NoImageContent with the caller's modifier passed through unchanged.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ModifierScreenContent(modifier: Modifier) {
    NoImageContent(modifier = modifier)
}
