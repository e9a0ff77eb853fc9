/*
 * Holds shared styling values: a gray color, a 4dp rounded shape, and a light gray border brush
 * made by ChipBorderBrush.
 */
package app.player.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import brush.ChipBorderBrush

object PlayButtonDefaults {
    val grayColor: Color = Color.Gray
    val roundedShape = RoundedCornerShape(size = 4.dp)
    val grayBorder = ChipBorderBrush.fromColor(color = Color.LightGray)
}
