/*
 * Draws an outlined button with a 4dp shadow, an onSurface border and text color over the theme
 * background, and a bold label. An icon is placed before the label only when a painter is given.
 * The label text also serves as the icon's content description, and clicks go straight to the
 * caller's onClick.
 */
package app.player.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun PlayOutlinedButton(
    text: String,
    painter: Painter?,
    onClick: () -> Unit,
    modifier: Modifier
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        elevation = ButtonDefaults.elevation(defaultElevation = 4.dp),
        border = BorderStroke(width = 1.5.dp, color = MaterialTheme.colors.onSurface),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = MaterialTheme.colors.background,
            contentColor = MaterialTheme.colors.onSurface
        ),
        content = {
            if (painter != null) {
                // The end padding keeps a 10dp gap between the 28dp icon and the label that
                // follows it.
                Icon(
                    painter = painter,
                    contentDescription = text,
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .size(28.dp)
                )
            }
            Text(
                text = text,
                style = TextStyle(fontWeight = FontWeight.Bold)
            )
        }
    )
}
