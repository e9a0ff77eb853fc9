/*
 * Renders a dialog button label in the primary colour resource; as a RowScope extension it can
 * only be called inside a Row.
 */
package app.player.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource

@Composable
fun RowScope.DialogButtonText(label: String) {
    Text(
        color = colorResource(R.color.primary),
        text = label
    )
}
