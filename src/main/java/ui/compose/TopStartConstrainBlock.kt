/*
 * Anchors a composable to its parent's top edge and 10 dp in from the parent's start.
 */
package ui.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class TopStartConstrainBlock : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        p1.top.linkTo(p1.parent.top)
        p1.start.linkTo(p1.parent.start, margin = 10.dp)
    }
}
