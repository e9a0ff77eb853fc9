/*
 * Constraint block that centers an element vertically and places it between a sibling's end, with
 * a 16 dp gap, and the parent's end.
 */
package app.player.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.atMost

class ConstrainWidthToMax(val reference: ConstrainedLayoutReference, val maxWidth: Dp) :
    (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        p1.top.linkTo(p1.parent.top)
        p1.bottom.linkTo(p1.parent.bottom)
        p1.start.linkTo(reference.end, margin = 16.dp)
        p1.end.linkTo(p1.parent.end)
        // The element stretches to fill the span between its two horizontal links, capped at
        // maxWidth; for example, a 300 dp span with maxWidth 200 dp gives 200 dp.
        p1.width = Dimension.fillToConstraints.atMost(maxWidth)
        p1.height = Dimension.wrapContent
    }
}
