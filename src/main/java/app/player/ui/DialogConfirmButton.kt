/*
 * A text button that runs onClick when pressed and labels itself with TextButtonLabel.
 */
package app.player.ui

import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

/** DefaultDialog のボタン */
internal class DialogConfirmButton(
    val onClick: () -> Unit,
    val flags: Int,
    val text: String,
) {
    @Composable
    operator fun invoke() {
        TextButton(onClick = onClick) {
            // with supplies the label as dispatch receiver, because its invoke is an extension on
            // the button's RowScope.
            with(TextButtonLabel(text, flags)) { invoke() }
        }
    }
}
