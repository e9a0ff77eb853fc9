/*
 * Centers a composable vertically in its parent and places its end 12dp before either the
 * reference or the parent's end.
 */
package ui.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import jp.zenraren.android.player.ui.viewmodel.ItemViewModel

class EndToRefWithOffsetConstraint(
    private val item: ItemViewModel,
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit by {
    it.top.linkTo(it.parent.top)
    it.end.linkTo(
        anchor = if (item.enabled) {
            reference.start
        } else {
            it.parent.end
        },
        margin = 12.dp
    )
    it.bottom.linkTo(it.parent.bottom)
}
