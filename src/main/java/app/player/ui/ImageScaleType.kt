package app.player.ui

import androidx.compose.ui.unit.Dp

/**
 * How a square image is sized: [Auto] takes the full available width; any other type draws at
 * its fixed [width] and [height].
 */
sealed class ImageScaleType(val width: Dp, val height: Dp) {
    object Auto : ImageScaleType(Dp.Unspecified, Dp.Unspecified)
}
