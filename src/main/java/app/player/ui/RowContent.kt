package app.player.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Row content that aligns items at the end. The row occupies a fixed 0.4 portion
 * of the horizontal weight in its parent layout.
 *
 * @param rowScope the scope providing `weight` for the parent layout.
 * @param content child composables rendered inside the row.
 */
@Composable
fun RowContent(
    rowScope: RowScope,
    content: @Composable RowScope.() -> Unit
) {
    // weight is only defined in RowScope, so the Row must be built inside the parent's scope for
    // the 0.4f share to apply.
    with(rowScope) {
        // The weight is relative to sibling weights. For example, next to a sibling of weight 0.6
        // this row gets 40% of the width.
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .weight(0.4f),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Children run in this inner Row's scope, not the parent's.
            content()
        }
    }
}
