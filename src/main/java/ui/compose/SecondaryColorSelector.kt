/*
 * Chooses the label colour according to whether the item is marked secondary.
 */
package ui.compose

import androidx.compose.ui.graphics.Color

class SecondaryColorSelector(
    private val isSecondary: Boolean,
    private val colors: ThemeColors
) : () -> Color {
    override fun invoke(): Color {
        // `true` gives `selectedLabelColor`, and `false` gives `labelColor`.
        return if (isSecondary) colors.selectedLabelColor else colors.labelColor
    }
}
