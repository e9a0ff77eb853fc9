/*
 * Models a colour palette with plain and selected variants of the background, label and border
 * colours. It is a sealed class with light and dark data-class cases, so a when over it needs no
 * else branch.
 */
package ui.compose

import androidx.compose.ui.graphics.Color

sealed class ThemeColors {

    abstract val background: Color

    abstract val labelColor: Color

    abstract val borderColor: Color

    abstract val selectedBorderColor: Color

    abstract val selectedBackground: Color

    abstract val selectedLabelColor: Color

    /**
     * The light and dark cases carry identical fields, so only the type tells them apart, and data
     * class equality compares all six colours.
     */
    data class LightTheme(
        override val background: Color,
        override val labelColor: Color,
        override val borderColor: Color,
        override val selectedBorderColor: Color,
        override val selectedBackground: Color,
        override val selectedLabelColor: Color,
    ) : ThemeColors()

    data class DarkTheme(
        override val background: Color,
        override val labelColor: Color,
        override val borderColor: Color,
        override val selectedBorderColor: Color,
        override val selectedBackground: Color,
        override val selectedLabelColor: Color,
    ) : ThemeColors()
}
