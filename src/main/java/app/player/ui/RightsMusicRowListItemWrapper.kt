/*
 * Adds no behavior of its own: it passes each argument, unchanged and in declaration order, to
 * rightsMusicRowListItem.
 */
package app.player.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun RightsMusicRowListItemWrapper(
    selectionMode: Boolean,
    position: Int?,
    contentType: String,
    contentId: String,
    selected: Boolean,
    title: String,
    contentsDescription: String,
    onClick: () -> Unit,
    onInfoClick: () -> Unit,
    modifier: Modifier,
    content: @Composable () -> Unit
) {
    // The arguments are positional, so reordering either parameter list could swap same-typed
    // values, such as the strings or the two click callbacks, without a compile error.
    rightsMusicRowListItem(
        selectionMode,
        position,
        contentType,
        contentId,
        selected,
        title,
        contentsDescription,
        onClick,
        onInfoClick,
        modifier,
        content,
    )
}
