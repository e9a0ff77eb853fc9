/*
 * Chooses the background colour according to whether the item is marked primary.
 */
package ui.compose

import androidx.compose.ui.graphics.Color

class PrimaryColorSelector(
    private val isPrimary: Boolean,
    private val colors: ThemeColors
) : () -> Color {
    override fun invoke(): Color {
        // `true` gives `selectedBackground`, and `false` gives the plain `background`.
        return if (isPrimary) colors.selectedBackground else colors.background
    }
}
