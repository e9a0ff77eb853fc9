/*
 * Binds the arguments of a selectable chip so that the chip can be drawn later as a composable
 * callable object.
 */
package ui.compose

import androidx.compose.runtime.Composable

class SettingsRowContentLambda(
    private val enabled: Boolean,
    private val title: String,
    private val subtitle: String,
    private val checked: Boolean,
    private val onClick: (Boolean) -> Unit,
    private val colors: ThemeColors
) {
    /**
     * All six stored values go to `SelectableChip` unchanged, so each one is fixed when the object
     * is built.
     */
    @Composable
    operator fun invoke() {
        SelectableChip(
            enabled = enabled,
            title = title,
            subtitle = subtitle,
            checked = checked,
            onClick = onClick,
            colors = colors
        )
    }
}
