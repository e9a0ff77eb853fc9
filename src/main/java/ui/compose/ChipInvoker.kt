package ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Public entry point. Passes the icon, colour, text and description arguments straight to ChipImpl
 * under the same names.
 */
@Composable
fun Chip(
    selected: Boolean,
    leadingIcon: () -> ImageVector?,
    leadingIconEnabled: Boolean,
    leadingIconTint: Color,
    onLeadingIconClicked: () -> Unit,
    trailingIcon: () -> ImageVector?,
    trailingIconEnabled: Boolean,
    trailingIconTint: Color,
    onTrailingIconClicked: () -> Unit,
    background: () -> Color,
    contentDescription: String,
    text: String,
    tag: String,
    border: () -> Color,
    textColor: () -> Color,
    enabled: Boolean,
    onClick: () -> Unit
) = ChipImpl(
    leadingIcon = leadingIcon,
    contentDescription = contentDescription,
    leadingIconEnabled = leadingIconEnabled,
    onLeadingIconClicked = onLeadingIconClicked,
    trailingIcon = trailingIcon,
    trailingIconEnabled = trailingIconEnabled,
    onTrailingIconClicked = onTrailingIconClicked,
    background = background,
    leadingIconTint = leadingIconTint,
    trailingIconTint = trailingIconTint,
    textColor = textColor,
    text = text
)
