/*
 * Draws one chip as a row: an optional leading icon, the label text and an optional trailing icon,
 * all vertically centred on a background colour. Icons and colours come in as lambdas that are
 * read when the row composes. An icon whose lambda returns null is left out entirely, so the text
 * then sits at the row edge with only its own padding around it.
 */
package ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

@Composable
internal fun ChipImpl(
    leadingIcon: () -> ImageVector?,
    contentDescription: String,
    leadingIconEnabled: Boolean,
    onLeadingIconClicked: () -> Unit,
    trailingIcon: () -> ImageVector?,
    trailingIconEnabled: Boolean,
    onTrailingIconClicked: () -> Unit,
    background: () -> Color,
    leadingIconTint: Color,
    trailingIconTint: Color,
    textColor: () -> Color,
    text: String
) {
    Row(
        modifier = Modifier.background(background()),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each icon lambda is read once, here, so the null check and the vector that is drawn
        // always use the same value.
        val leadingIconVector: ImageVector? = leadingIcon()
        val trailingIconVector: ImageVector? = trailingIcon()
        if (leadingIconVector != null) {
            // clickable is applied before padding, so the 4dp on each side counts as part of the
            // tap area. With leadingIconEnabled false the icon is still drawn but ignores taps.
            // Both icons share one contentDescription.
            Icon(
                modifier = Modifier
                    .clickable(
                        enabled = leadingIconEnabled,
                        onClick = onLeadingIconClicked
                    )
                    .padding(horizontal = 4.dp),
                tint = leadingIconTint,
                imageVector = leadingIconVector,
                contentDescription = contentDescription
            )
        }
        val textModifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp)
        // textColor only overrides the colour of the theme's button style; font size and weight
        // stay as the theme sets them.
        Text(
            text = text,
            modifier = textModifier,
            style = MaterialTheme.typography.button.copy(color = textColor())
        )
        if (trailingIconVector != null) {
            Icon(
                modifier = Modifier
                    .clickable(
                        enabled = trailingIconEnabled,
                        onClick = onTrailingIconClicked
                    )
                    .padding(horizontal = 4.dp),
                tint = trailingIconTint,
                imageVector = trailingIconVector,
                contentDescription = contentDescription
            )
        }
    }
}
