/*
 * Shows a Material alert dialog with a title, a body, a confirm button and an optional second
 * button; outside dismissal and the second button both run onNegativeClick.
 */
package app.player.ui

import androidx.compose.runtime.Composable

@Composable
internal fun DefaultDialog(title: String, message: String, positiveLabel: String?, neutralLabel: String?, onPositiveClick: () -> Unit, onNegativeClick: () -> Unit) {
    androidx.compose.material.AlertDialog(
        onDismissRequest = onNegativeClick,
        confirmButton = {
            DialogConfirmButton(onClick = { onPositiveClick() }, flags = 0, text = positiveLabel.orEmpty())()
        },
        dismissButton = if (neutralLabel != null) {
            {
                DialogConfirmButton(onClick = onNegativeClick, flags = 0, text = neutralLabel)()
            }
        } else {
            // With no neutral label only the confirm button appears; a null positive label still
            // shows that button, with empty text.
            null
        },
        title = {
            DialogTitleText(text = title, flags = 0)()
        },
        text = {
            DialogBodyText(text = message, flags = 0)()
        },
    )
}
