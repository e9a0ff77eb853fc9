package ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Public entry point. Passes every argument on to the full Chip in Chips.kt under its names there,
 * which draws ChipImpl inside the clickable, bordered, tagged card.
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
) = Chip(
    selected = selected,
    leadingIcon = leadingIcon,
    contentDescription = contentDescription,
    leadingEnabled = leadingIconEnabled,
    leadingOnClick = onLeadingIconClicked,
    trailingIcon = trailingIcon,
    trailingEnabled = trailingIconEnabled,
    trailingOnClick = onTrailingIconClicked,
    backgroundColor = background,
    leadingTint = leadingIconTint,
    trailingTint = trailingIconTint,
    foregroundColor = textColor,
    label = text,
    testTag = tag,
    borderColor = border,
    enabled = enabled,
    onClick = onClick
)
