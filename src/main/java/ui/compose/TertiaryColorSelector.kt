/*
 * Chooses the border colour according to whether the item is marked tertiary.
 */
package ui.compose

import androidx.compose.ui.graphics.Color

class TertiaryColorSelector(
    private val isTertiary: Boolean,
    private val colors: ThemeColors
) : () -> Color {
    override fun invoke(): Color {
        // `true` gives `selectedBorderColor`, and `false` gives `borderColor`.
        return if (isTertiary) colors.selectedBorderColor else colors.borderColor
    }
}
