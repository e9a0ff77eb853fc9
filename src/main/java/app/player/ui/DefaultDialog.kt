package app.player.ui

import androidx.compose.runtime.Composable
import ui.compose.DefaultDialogNeutralButton

@Composable
internal fun DefaultDialog(title: String, message: String, positiveLabel: String?, neutralLabel: String?, onPositiveClick: () -> Unit, onNegativeClick: () -> Unit) {
    // Back press or an outside tap calls onNegativeClick, the same callback as the neutral button.
    androidx.compose.material.AlertDialog(
        onDismissRequest = onNegativeClick,
        confirmButton = {
            DefaultDialogPositiveButton(label = positiveLabel, onClick = { onPositiveClick() })
        },
        dismissButton = if (neutralLabel != null) {
            {
                // The neutral button is shown only when neutralLabel is non-null.
                DefaultDialogNeutralButton(label = neutralLabel, onClick = onNegativeClick)
            }
        } else {
            null
        },
        title = {
            DialogTitleText(text = title)
        },
        text = {
            DialogBodyText(text = message)
        },
    )
}
