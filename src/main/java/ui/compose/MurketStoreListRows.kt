/*
 * Draws one tappable store row: a full-width ConstraintLayout at least 72dp tall, which holds a
 * thumbnail image and a title built by ThumbnailLayoutContent.
 */
package ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.ui.callbacks.FragmentActionRunner

/**
 * Renders store list items as ConstraintLayout-based thumbnail rows.
 */
object MurketStoreListRows {

    @Composable
    fun MurketStoreListRowItem(
        title: String,
        subtitle: String,
        onTabStoreMove: StoreClickAction,
        modifier: Modifier,
    ) {
        // remember keyed on onTabStoreMove builds a new FragmentActionRunner only when the action
        // changes, so recomposition keeps the same click handler.
        val modifier11 = Modifier
            .clickable(
                onClick = remember(onTabStoreMove) { FragmentActionRunner(onTabStoreMove, 1) },
            )
            .fillMaxWidth(1f)
            .defaultMinSize(minHeight = 72.dp)
        // ConstraintLayout keeps the scope and the measurer across recompositions.
        ConstraintLayout(modifier = modifier11) {
            // The argument order matters: subtitle becomes the image request data and title
            // becomes the shown text, because ThumbnailLayoutContent takes them in that order.
            ThumbnailLayoutContent(this, subtitle, title)()
        }
    }
}
